/*
 * Single-method callback that takes a game id for opening that game's detail.
 */
package com.quavizo.btgame.ui.inter;

/**
 * 列表项点击后打开游戏详情。
 */
public interface OnGameDetail {
    void goGameDetail(String gameId);
}
