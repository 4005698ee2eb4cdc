/*
 * Static helpers around Android intents and the package manager: hand an APK file to the system
 * installer, test whether a package is installed, and launch an installed package.
 */
package com.quavizo.btgame.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class ApkUtils {

    /**
     * 交给系统安装器安装 APK。
     */
    public static void install(Context context, File file) {
        // ACTION_VIEW on a file URI with the APK MIME type; NEW_TASK lets a non-activity context
        // start it. Any exception from startActivity becomes a toast rather than a crash.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            UIHelper.showToast("无法安装该文件");
        }
    }

    /**
     * 该包名的应用是否已安装。
     */
    public static boolean isAvailable(Context context, String packageName) {
        try {
            // Flags 0 ask only for basic info; a found package returns true and
            // NameNotFoundException returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void open(Context context, String packageName) {
        // This is null when the package is missing or has no launcher activity, and then nothing
        // is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
