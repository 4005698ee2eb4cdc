package com.quavizo.btgame.base;

/**
 * 页面的 Presenter 标记接口，页面不用时返回 null。
 */
public interface BasePresenter {
}
