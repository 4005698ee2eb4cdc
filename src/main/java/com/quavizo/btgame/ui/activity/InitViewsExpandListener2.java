package com.quavizo.btgame.ui.activity;

import com.quavizo.btgame.widget.MoreTextView;

/**
 * Listens to a MoreTextView and passes the expanded flag from each onExpand call unchanged to
 * onWelfare3Expand on the activity.
 */
final class InitViewsExpandListener2 implements MoreTextView.OnExpandListener {
    private final GameDetailActivity activity;

    private InitViewsExpandListener2(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static MoreTextView.OnExpandListener createInstance(GameDetailActivity gameDetailActivity) {
        return new InitViewsExpandListener2(gameDetailActivity);
    }

    public static MoreTextView.OnExpandListener create(GameDetailActivity gameDetailActivity) {
        return new InitViewsExpandListener2(gameDetailActivity);
    }

    public void onExpand(boolean isExpand) {
        this.activity.onWelfare3Expand(isExpand);
    }
}
