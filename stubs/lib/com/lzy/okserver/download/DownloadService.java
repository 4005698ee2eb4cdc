package com.lzy.okserver.download;

import android.content.Context;

/**
 * Stand-in for okserver's download service (com.lzy.okserver.download.DownloadService), written
 * from the app's calls: it only hands out the one DownloadManager. The application context is
 * taken from the framework (ActivityThread) because callers pass none.
 */
public class DownloadService {

    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }

    /**
     * The running application, or null outside an app process.
     */
    static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
