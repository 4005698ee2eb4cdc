/*
 * Differs from SecondFirstChargeClickListener only in its target, onFirstChargeCloseClick.
 * Separate classes let two views hand their clicks to different activity methods through one small
 * object each.
 */
package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards every click, with the clicked view, unchanged to
 * onFirstChargeCloseClick on it.
 */
final class SecondFirstChargeClickListener2 implements View.OnClickListener {
    private final GameDetailActivity activity;

    private SecondFirstChargeClickListener2(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static View.OnClickListener createInstance(GameDetailActivity gameDetailActivity) {
        return new SecondFirstChargeClickListener2(gameDetailActivity);
    }

    public static View.OnClickListener create(GameDetailActivity gameDetailActivity) {
        return new SecondFirstChargeClickListener2(gameDetailActivity);
    }

    /**
     * This runs when the view dispatches a click, on the main thread. With a null activity it
     * throws NullPointerException, because nothing checks the reference.
     */
    public void onClick(View view) {
        this.activity.onFirstChargeCloseClick(view);
    }
}
