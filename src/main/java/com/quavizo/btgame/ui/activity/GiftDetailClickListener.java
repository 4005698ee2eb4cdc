/*
 * Adapts GameDetailActivity's gift-detail close handler to View.OnClickListener. create returns a
 * new object on every call, so two listeners made for one activity are distinct objects that
 * behave the same.
 */
package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards every click, with the view, unchanged to
 * onGiftDetailCloseClick on it.
 */
final class GiftDetailClickListener implements View.OnClickListener {
    /**
     * It is set once in the constructor and never changed, so every click this listener gets
     * reaches the same activity instance.
     */
    private final GameDetailActivity activity;

    private GiftDetailClickListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static View.OnClickListener createInstance(GameDetailActivity gameDetailActivity) {
        return new GiftDetailClickListener(gameDetailActivity);
    }

    public static View.OnClickListener create(GameDetailActivity gameDetailActivity) {
        return new GiftDetailClickListener(gameDetailActivity);
    }

    public void onClick(View view) {
        this.activity.onGiftDetailCloseClick(view);
    }
}
