/*
 * Mutable holder for a download's game details, filled through setters before being handed to
 * CacheManager. In CpsGameDetailActivity.fileDownload the name, icon, download URL and package
 * name are set before the record is cached.
 */
package com.quavizo.btgame.model.cachebean;

/**
 * 下载任务对应的游戏信息(缓存, 以下载地址为键)
 */
public class CacheGameBean {
    private String gameid;
    private String gamename;
    private String gameicon;
    /**
     * fileDownload stores the same URL here that it passes to the download manager, which ties
     * this record to that task.
     */
    private String gameDownloadUrl;
    private String gamePackageName;

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public String getGameDownloadUrl() {
        return gameDownloadUrl;
    }

    public void setGameDownloadUrl(String gameDownloadUrl) {
        this.gameDownloadUrl = gameDownloadUrl;
    }

    public String getGamePackageName() {
        return gamePackageName;
    }

    public void setGamePackageName(String gamePackageName) {
        this.gamePackageName = gamePackageName;
    }
}
