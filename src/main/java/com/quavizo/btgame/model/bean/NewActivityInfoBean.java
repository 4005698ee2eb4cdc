/*
 * Holds an id and a title with getters only, both kept as strings as received.
 */
package com.quavizo.btgame.model.bean;

/**
 * 游戏的最新活动/VIP介绍
 */
public class NewActivityInfoBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
