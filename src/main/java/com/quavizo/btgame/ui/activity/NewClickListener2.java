package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards every click, with the clicked view, unchanged to its
 * onSelectDownloadVersionClick method.
 */
final class NewClickListener2 implements View.OnClickListener {
    private final GameDetailActivity activity;

    private NewClickListener2(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static View.OnClickListener createInstance(GameDetailActivity gameDetailActivity) {
        return new NewClickListener2(gameDetailActivity);
    }

    public static View.OnClickListener create(GameDetailActivity gameDetailActivity) {
        return new NewClickListener2(gameDetailActivity);
    }

    public void onClick(View view) {
        this.activity.onSelectDownloadVersionClick(view);
    }
}
