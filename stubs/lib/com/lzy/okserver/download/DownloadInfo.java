package com.lzy.okserver.download;

import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.util.concurrent.Future;

import okhttp3.Call;

/**
 * Stand-in for okserver's task record (com.lzy.okserver.download.DownloadInfo), written from the
 * app's calls. One per url; the url is also the task key.
 */
public class DownloadInfo {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    private final String url;
    private final String targetPath;
    private volatile int state = NONE;
    private volatile float progress;
    private volatile DownloadListener listener;

    BaseRequest request;
    Future<?> future;
    volatile Call call;
    /** Bytes of the file that this task wrote. */
    volatile long downloadLength;
    /** Bumped on every start and stop; a worker of an older run stops writing. */
    volatile int run;

    DownloadInfo(String url, String targetPath) {
        this.url = url;
        this.targetPath = targetPath;
    }

    public String getUrl() {
        return url;
    }

    public String getTaskKey() {
        return url;
    }

    public String getTargetPath() {
        return targetPath;
    }

    /**
     * 0 none, 1 waiting, 2 downloading, 3 paused, 4 finished, 5 error.
     */
    public int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }

    /**
     * 0..1; stays 0 while the total size is unknown.
     */
    public float getProgress() {
        return progress;
    }

    /**
     * Progress from the bytes in the file and the whole size (-1 while unknown).
     */
    void setLengths(long downloadLength, long totalLength) {
        this.downloadLength = downloadLength;
        this.progress = totalLength > 0 ? Math.min(1f, (float) downloadLength / totalLength) : (state == FINISH ? 1f : 0f);
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
