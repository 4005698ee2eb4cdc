/*
 * Wraps two HomeAdBean values under separate keys, and either is null when its key is absent from
 * the reply.
 */
package com.quavizo.btgame.model.bean;

/**
 * 首页弹窗广告: 测试与正式两套
 */
public class HomeNewADBean {
    private HomeAdBean ceshi;
    private HomeAdBean zhengshi;

    public HomeAdBean getCeshi() {
        return ceshi;
    }

    public HomeAdBean getZhengshi() {
        return zhengshi;
    }
}
