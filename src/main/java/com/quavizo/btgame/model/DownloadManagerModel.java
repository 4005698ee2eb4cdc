package com.quavizo.btgame.model;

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
}
