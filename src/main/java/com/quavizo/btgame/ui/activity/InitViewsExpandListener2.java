package com.quavizo.btgame.ui.activity;

import com.quavizo.btgame.widget.MoreTextView;

/**
 * Listens to a MoreTextView and passes the boolean z from each onExpand call unchanged to
 * _lambda$initViews$6 on the activity.
 */
final class InitViewsExpandListener2 implements MoreTextView.OnExpandListener {
    private final GameDetailActivity activity;

    private InitViewsExpandListener2(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static MoreTextView.OnExpandListener createInstance(GameDetailActivity gameDetailActivity) {
        return new InitViewsExpandListener2(gameDetailActivity);
    }

    public static MoreTextView.OnExpandListener lambdaFactory$(GameDetailActivity gameDetailActivity) {
        return new InitViewsExpandListener2(gameDetailActivity);
    }

    public void onExpand(boolean z) {
        this.activity._lambda$initViews$6(z);
    }
}
