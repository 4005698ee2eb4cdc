/*
 * Generic response envelope parsed by Gson; only state "ok" counts as success, and a missing state
 * is not ok.
 */
package com.quavizo.btgame.model;

/**
 * 接口返回的通用外层: {"state":"ok"|"error"|"nologin","msg":"…","data":…}
 */
public class BaseBean<T> {
    private String state;
    private String msg;
    private T data;

    public boolean isStateOK() {
        return "ok".equals(state);
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
