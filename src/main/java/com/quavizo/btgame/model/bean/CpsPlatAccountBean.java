/*
 * Holds one account string, exposed read-only with no setter.
 */
package com.quavizo.btgame.model.bean;

/**
 * 用户在CPS平台上的充值账号
 */
public class CpsPlatAccountBean {
    private String account;

    public String getAccount() {
        return account;
    }
}
