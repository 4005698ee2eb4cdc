/*
 * Read-only data for one game offered on another platform: nothing here sets a field, so values
 * come from the parsed response. Its gift list uses GameInfoBean.CardlistBean, so card fields have
 * one shape across both game types.
 */
package com.quavizo.btgame.model.bean;

import java.util.List;

/**
 * CPS(其他平台)游戏信息; f_pay_discount 为折扣(如 3.5 折)
 */
public class CpsGameInfoBean {
    private String cid;
    private String gamename;
    private String gameicon;
    private String plat_name;
    /**
     * plat_color is a String; no format is checked here.
     */
    private String plat_color;
    private String genre_name;
    private String fsize;
    /**
     * Kept as text, so a value like 3.5 reaches the screen exactly as received; any arithmetic
     * must parse it first.
     */
    private String f_pay_discount;
    private String gamedes;
    private String game_download;
    private String packagename;
    private List<String> pics;
    private List<GameInfoBean.CardlistBean> cardlist;

    public String getCid() {
        return cid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getPlat_name() {
        return plat_name;
    }

    public String getPlat_color() {
        return plat_color;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public String getFsize() {
        return fsize;
    }

    public String getF_pay_discount() {
        return f_pay_discount;
    }

    public String getGamedes() {
        return gamedes;
    }

    public String getGame_download() {
        return game_download;
    }

    public String getPackagename() {
        return packagename;
    }

    public List<String> getPics() {
        return pics;
    }

    public List<GameInfoBean.CardlistBean> getCardlist() {
        return cardlist;
    }
}
