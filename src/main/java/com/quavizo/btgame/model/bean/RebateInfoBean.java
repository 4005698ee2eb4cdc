/*
 * Mutable, Serializable record for one entry that can be applied for, filled field by field
 * through setters and read back through getters. It repeats the game's id, name, icon and fl_
 * fields, adds a recharge time and amount as strings, and keeps a list of JiangliJiluBean records.
 * Because the class is Serializable, the whole object, list included, can be written out in one
 * piece.
 */
package com.quavizo.btgame.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可申请返利的一天(由 RewardGameInfoBean 展开)
 */
public class RebateInfoBean implements Serializable {
    private String gameid;
    private String gamename;
    private String gameicon;
    private String leastAmount;
    private String fl_jiaoseid;
    private String fl_jiaoseidnote;
    private String rechargeTime;
    private String rechargeAmount;
    /**
     * The element type implements Serializable, which serializing this list needs; an element type
     * that did not would make writing fail with NotSerializableException.
     */
    private List<RewardGameInfoBean.JiangliJiluBean> jiangli_jilu;

    public String getGameid() {
        return gameid;
    }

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

    public void setLeastAmount(String leastAmount) {
        this.leastAmount = leastAmount;
    }

    public String getFl_jiaoseid() {
        return fl_jiaoseid;
    }

    public void setFl_jiaoseid(String fl_jiaoseid) {
        this.fl_jiaoseid = fl_jiaoseid;
    }

    public String getFl_jiaoseidnote() {
        return fl_jiaoseidnote;
    }

    public void setFl_jiaoseidnote(String fl_jiaoseidnote) {
        this.fl_jiaoseidnote = fl_jiaoseidnote;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public List<RewardGameInfoBean.JiangliJiluBean> getJiangli_jilu() {
        return jiangli_jilu;
    }

    /**
     * Keeps the reference it is given, so later edits to that list also show through this bean.
     */
    public void setJiangli_jilu(List<RewardGameInfoBean.JiangliJiluBean> jiangli_jilu) {
        this.jiangli_jilu = jiangli_jilu;
    }
}
