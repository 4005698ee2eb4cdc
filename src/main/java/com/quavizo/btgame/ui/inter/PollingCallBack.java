/*
 * Callback with two outcomes and no payload: onSuccess or onFailure.
 */
package com.quavizo.btgame.ui.inter;

/**
 * 域名轮询结果回调
 */
public interface PollingCallBack {
    void onSuccess();

    void onFailure();
}
