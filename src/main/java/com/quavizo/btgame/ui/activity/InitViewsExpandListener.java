package com.quavizo.btgame.ui.activity;

import com.quavizo.btgame.widget.MoreTextView;

/**
 * Listens to a MoreTextView and passes the boolean z from each onExpand call unchanged to
 * _lambda$initViews$4 on the activity.
 */
final class InitViewsExpandListener implements MoreTextView.OnExpandListener {
    private final GameDetailActivity activity;

    private InitViewsExpandListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static MoreTextView.OnExpandListener createInstance(GameDetailActivity gameDetailActivity) {
        return new InitViewsExpandListener(gameDetailActivity);
    }

    public static MoreTextView.OnExpandListener lambdaFactory$(GameDetailActivity gameDetailActivity) {
        return new InitViewsExpandListener(gameDetailActivity);
    }

    public void onExpand(boolean z) {
        this.activity._lambda$initViews$4(z);
    }
}
