/*
 * Each url gets one task record, found under the manager's lock, whose file name is made unique
 * within the manager's tasks by adding "(1)", "(2)" and so on. A start bumps the task's run
 * number, marks it waiting and submits a worker. The worker goes on only if that run is still
 * current: it marks the task downloading and asks for the rest of the file with a Range header
 * when its file exists. It appends only on a 206 reply, checks before each buffer that the run is
 * still live, and posts progress at most every 100 ms. Pause, restart and remove bump the run and
 * cancel the pending future and the call, so an older worker ends without reporting an error.
 */
package com.lzy.okserver.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for okserver's download manager (com.lzy.okserver.download.DownloadManager), written
 * from the app's calls. Downloads run through okhttp on background threads (three at a time) into
 * files/download of the app, a file of its own per task; a paused or failed task resumes after the
 * bytes it wrote itself (HTTP Range).
 * Listener calls are posted to the main thread. Tasks live as long as the process.
 */
public class DownloadManager {

    private final List<DownloadInfo> tasks = new ArrayList<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DownloadManager() {
    }

    public synchronized DownloadInfo getDownloadInfo(String url) {
        for (DownloadInfo info : tasks) {
            if (info.getUrl().equals(url)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Every task in the order they were added.
     */
    public synchronized List<DownloadInfo> getAllTask() {
        return new ArrayList<>(tasks);
    }

    /**
     * Starts the download of url into a file named fileName, or resumes the task of url when it is
     * paused, failed or not started. A waiting or running task only gets the new listener.
     */
    public void addTask(String fileName, String url, BaseRequest request, DownloadListener listener) {
        DownloadInfo info;
        synchronized (this) {
            info = getDownloadInfo(url);
            if (info == null) {
                String name = safeName(fileName, url);
                File target = new File(getTargetFolder(), name);
                for (int i = 1; isTargetInUse(target); i++) {
                    target = new File(getTargetFolder(), name + "(" + i + ")");
                }
                info = new DownloadInfo(url, target.getAbsolutePath());
                tasks.add(info);
            }
        }
        info.setListener(listener);
        info.request = request != null ? request : OkGo.get(url);
        if (info.getState() != DownloadInfo.WAITING && info.getState() != DownloadInfo.DOWNLOADING) {
            start(info);
        }
    }

    public void pauseTask(String url) {
        DownloadInfo info = getDownloadInfo(url);
        if (info == null || (info.getState() != DownloadInfo.WAITING && info.getState() != DownloadInfo.DOWNLOADING)) {
            return;
        }
        synchronized (info) {
            info.setState(DownloadInfo.PAUSE);
            stop(info);
        }
        postProgress(info);
    }

    /**
     * Downloads the task's file again from its first byte.
     */
    public void restartTask(String url) {
        DownloadInfo info = getDownloadInfo(url);
        if (info == null) {
            return;
        }
        synchronized (info) {
            info.setState(DownloadInfo.NONE);
            stop(info);
        }
        new File(info.getTargetPath()).delete();
        info.setLengths(0, -1);
        if (info.request == null) {
            info.request = OkGo.get(url);
        }
        start(info);
    }

    /**
     * Stops the task of url, forgets it and deletes its file.
     */
    public void removeTask(String url) {
        DownloadInfo info = getDownloadInfo(url);
        if (info == null) {
            return;
        }
        synchronized (this) {
            tasks.remove(info);
        }
        synchronized (info) {
            info.setState(DownloadInfo.NONE);
            stop(info);
        }
        new File(info.getTargetPath()).delete();
    }

    private boolean isTargetInUse(File target) {
        for (DownloadInfo info : tasks) {
            if (info.getTargetPath().equals(target.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    private void start(final DownloadInfo info) {
        final int run;
        synchronized (info) {
            info.setState(DownloadInfo.WAITING);
            run = ++info.run;
        }
        postProgress(info);
        info.future = executor.submit(() -> download(info, run));
    }

    private void stop(DownloadInfo info) {
        info.run++;
        if (info.future != null) {
            info.future.cancel(false);
        }
        if (info.call != null) {
            info.call.cancel();
        }
    }

    /**
     * True while run is the task's current run and it is downloading.
     */
    private static boolean alive(DownloadInfo info, int run) {
        return info.run == run && info.getState() == DownloadInfo.DOWNLOADING;
    }

    private void download(DownloadInfo info, int run) {
        synchronized (info) {
            if (info.run != run || info.getState() != DownloadInfo.WAITING) {
                return;
            }
            info.setState(DownloadInfo.DOWNLOADING);
        }
        postProgress(info);
        File file = new File(info.getTargetPath());
        long start = file.exists() ? info.downloadLength : 0;
        Request request = info.request.getRequest();
        if (start > 0) {
            request = request.newBuilder().header("Range", "bytes=" + start + "-").build();
        }
        Call call = info.request.getClient().newCall(request);
        info.call = call;
        try {
            if (!alive(info, run)) {
                return;
            }
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + info.getUrl());
                }
                boolean append = start > 0 && response.code() == 206;
                long done = append ? start : 0;
                long length = body.contentLength();
                long total = length < 0 ? -1 : done + length;
                info.setLengths(done, total);
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                byte[] buffer = new byte[8192];
                long lastPost = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (!alive(info, run)) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        info.setLengths(done, total);
                        long now = SystemClock.uptimeMillis();
                        if (now - lastPost >= 100) {
                            lastPost = now;
                            postProgress(info);
                        }
                    }
                }
                synchronized (info) {
                    if (!alive(info, run)) {
                        return;
                    }
                    info.setState(DownloadInfo.FINISH);
                }
                info.setLengths(done, done);
                mainHandler.post(() -> {
                    DownloadListener l = info.getListener();
                    if (l != null) {
                        l.onProgress(info);
                        l.onFinish(info);
                    }
                });
            }
        } catch (Exception e) {
            // A pause or remove cancels the call; that is not an error.
            synchronized (info) {
                if (!alive(info, run)) {
                    return;
                }
                info.setState(DownloadInfo.ERROR);
            }
            mainHandler.post(() -> {
                DownloadListener l = info.getListener();
                if (l != null) {
                    l.onProgress(info);
                    l.onError(info, e.getMessage() != null ? e.getMessage() : e.toString(), e);
                }
            });
        } finally {
            if (info.call == call) {
                info.call = null;
            }
        }
    }

    private void postProgress(final DownloadInfo info) {
        mainHandler.post(() -> {
            DownloadListener l = info.getListener();
            if (l != null) {
                l.onProgress(info);
            }
        });
    }

    private static File getTargetFolder() {
        Context context = DownloadService.getApplicationContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "download");
    }

    private static String safeName(String fileName, String url) {
        String name = TextUtils.isEmpty(fileName) ? Uri.parse(url).getLastPathSegment() : fileName;
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(url.hashCode());
        }
        return name.replace('/', '_').replace('\\', '_');
    }
}
