package com.lzy.okserver.listener;

import com.lzy.okserver.download.DownloadInfo;

/**
 * Stand-in for okserver's download listener (com.lzy.okserver.listener.DownloadListener), written
 * from the app's calls. Every callback runs on the main thread.
 */
public abstract class DownloadListener {

    /**
     * Called on every state change (waiting, downloading, paused) and as bytes arrive.
     */
    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    /**
     * e is never null.
     */
    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
