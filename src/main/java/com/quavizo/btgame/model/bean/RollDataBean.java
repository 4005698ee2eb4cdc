/*
 * Pairs a game id with a title. It is filled either by reflection-based mapping through the
 * no-argument constructor or built directly with both values.
 */
package com.quavizo.btgame.model.bean;

/**
 * 滚动公告(首页/返利页)
 */
public class RollDataBean {
    private String gameid;
    private String title;

    public RollDataBean() {
    }

    public RollDataBean(String gameid, String title) {
        this.gameid = gameid;
        this.title = title;
    }

    public String getGameid() {
        return gameid;
    }

    public String getTitle() {
        return title;
    }
}
