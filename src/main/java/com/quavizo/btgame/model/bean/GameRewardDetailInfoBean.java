/*
 * Read-only record of one reward application, with every value kept as a String, amounts and dates
 * included. No setter or constructor takes values, so the fields are filled by reflection-based
 * mapping such as Gson.
 */
package com.quavizo.btgame.model.bean;

/**
 * 返利申请记录/详情 (addtime 为秒)
 */
public class GameRewardDetailInfoBean {
    private String id;
    private String gamename;
    private String username;
    private String chongzhijine;
    private String chongzhiriqi;
    private String youxiqufu;
    private String jueseming;
    private String jueseid;
    private String fl_jiaoseid;
    /**
     * The class note gives this in seconds, so multiply it by 1000 before building a Java Date.
     */
    private String addtime;

    public String getId() {
        return id;
    }

    public String getGamename() {
        return gamename;
    }

    public String getUsername() {
        return username;
    }

    public String getChongzhijine() {
        return chongzhijine;
    }

    public String getChongzhiriqi() {
        return chongzhiriqi;
    }

    public String getYouxiqufu() {
        return youxiqufu;
    }

    public String getJueseming() {
        return jueseming;
    }

    public String getJueseid() {
        return jueseid;
    }

    public String getFl_jiaoseid() {
        return fl_jiaoseid;
    }

    public String getAddtime() {
        return addtime;
    }
}
