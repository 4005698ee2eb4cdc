package com.quavizo.btgame.ui.activity;

import com.quavizo.btgame.widget.MoreTextView;

/**
 * Listens to a MoreTextView and passes the expanded flag from each onExpand call unchanged to
 * onWelfare2Expand on the activity.
 */
final class InitViewsExpandListener implements MoreTextView.OnExpandListener {
    private final GameDetailActivity activity;

    private InitViewsExpandListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static MoreTextView.OnExpandListener createInstance(GameDetailActivity gameDetailActivity) {
        return new InitViewsExpandListener(gameDetailActivity);
    }

    public static MoreTextView.OnExpandListener create(GameDetailActivity gameDetailActivity) {
        return new InitViewsExpandListener(gameDetailActivity);
    }

    public void onExpand(boolean isExpand) {
        this.activity.onWelfare2Expand(isExpand);
    }
}
