/*
 * Keeps the application Context in a static field set in onCreate, so code without a Context of
 * its own can reach it later, and installs an empty VM policy for the process.
 */
package com.quavizo.btgame;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

/**
 * 应用入口，持有全局 Context。
 */
public class AppApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        // ApkUtils.install 以 file:// Uri 交给安装器，去掉 VM 策略里对它的拦截
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return sContext;
    }
}
