/*
 * Read-only popup ad settings (flag, title, description, button text, image address and game id),
 * filled by reflection-based mapping.
 */
package com.quavizo.btgame.model.bean;

/**
 * 首页弹窗广告
 */
public class HomeAdBean {
    /**
     * This is the only int field, so the reply must carry a number here.
     */
    private int ishow;
    private String title;
    private String des;
    private String button;
    private String imgurl;
    private String gameid;

    public int getIshow() {
        return ishow;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getButton() {
        return button;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getGameid() {
        return gameid;
    }
}
