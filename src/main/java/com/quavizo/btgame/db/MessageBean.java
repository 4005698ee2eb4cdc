/*
 * Plain holder for one push message; each field maps to a column of the same name in MessageDb's
 * message table, where mid is the primary key.
 */
package com.quavizo.btgame.db;

/**
 * 推送消息
 */
public class MessageBean {

    /**
     * Row key: saving a second bean with the same mid replaces the first row.
     */
    private String mid;
    private String gameid;
    private String newsid;
    /**
     * Kept as long so values past the int range fit the INTEGER column.
     */
    private long add_time;
    private String msg;
    private String title;
    /**
     * Copied to the page_type column unchanged.
     */
    private int page_type;
    /**
     * 0 未读，1 已读
     */
    private int read;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPage_type() {
        return page_type;
    }

    public void setPage_type(int page_type) {
        this.page_type = page_type;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
