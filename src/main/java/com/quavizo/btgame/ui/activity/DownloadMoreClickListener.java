package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards every click, with the clicked view, unchanged to
 * onDownloadMoreCancelClick on it.
 */
final class DownloadMoreClickListener implements View.OnClickListener {
    private final GameDetailActivity activity;

    private DownloadMoreClickListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static View.OnClickListener createInstance(GameDetailActivity gameDetailActivity) {
        return new DownloadMoreClickListener(gameDetailActivity);
    }

    public static View.OnClickListener create(GameDetailActivity gameDetailActivity) {
        return new DownloadMoreClickListener(gameDetailActivity);
    }

    public void onClick(View view) {
        this.activity.onDownloadMoreCancelClick(view);
    }
}
