/*
 * Adapts onFirstChargeMyGiftClick to View.OnClickListener. Each create call returns a new listener
 * that keeps a strong reference to the given activity for as long as the view keeps this listener.
 */
package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards every click, with the clicked view, unchanged to
 * onFirstChargeMyGiftClick on it.
 */
final class SecondFirstChargeClickListener implements View.OnClickListener {
    /**
     * It is final and assigned only in the constructor, so one listener can never be moved to a
     * different activity.
     */
    private final GameDetailActivity activity;

    private SecondFirstChargeClickListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static View.OnClickListener createInstance(GameDetailActivity gameDetailActivity) {
        return new SecondFirstChargeClickListener(gameDetailActivity);
    }

    public static View.OnClickListener create(GameDetailActivity gameDetailActivity) {
        return new SecondFirstChargeClickListener(gameDetailActivity);
    }

    public void onClick(View view) {
        this.activity.onFirstChargeMyGiftClick(view);
    }
}
