package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards every click, with the clicked view, unchanged to its
 * onImageClick method.
 */
final class NewClickListener implements View.OnClickListener {
    private final GameDetailActivity activity;

    private NewClickListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static View.OnClickListener createInstance(GameDetailActivity gameDetailActivity) {
        return new NewClickListener(gameDetailActivity);
    }

    public static View.OnClickListener create(GameDetailActivity gameDetailActivity) {
        return new NewClickListener(gameDetailActivity);
    }

    public void onClick(View view) {
        this.activity.onImageClick(view);
    }
}
