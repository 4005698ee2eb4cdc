package com.quavizo.btgame.model;

import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;

import java.util.Observable;

/**
 * 下载任务状态：1 有下载任务，2 没有下载任务。
 */
public class DownloadManagerModel extends Observable {

    private static final DownloadManagerModel INSTANCE = new DownloadManagerModel();

    public static DownloadManagerModel getInstance() {
        return INSTANCE;
    }

    public void notifyDownload(int state) {
        setChanged();
        notifyObservers(Integer.valueOf(state));
    }

    /**
     * Clears listener from every download task that still holds it, so that a closed screen is no
     * longer called.
     */
    public void releaseListener(DownloadListener listener) {
        for (DownloadInfo info : DownloadService.getDownloadManager().getAllTask()) {
            if (info.getListener() == listener) {
                info.setListener(null);
            }
        }
    }
}
