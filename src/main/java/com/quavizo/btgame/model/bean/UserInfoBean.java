/*
 * Login result holding username, token and auth strings; the username and token are the pair
 * CpsGameDetailActivity sends with its API calls.
 */
package com.quavizo.btgame.model.bean;

/**
 * 登录用户信息
 */
public class UserInfoBean {
    private String username;
    private String token;
    private String auth;

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getAuth() {
        return auth;
    }
}
