package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards every click, with the view, unchanged to _lambda$initViews$3 on
 * it.
 */
final class InitViewsClickListener implements View.OnClickListener {
    private final GameDetailActivity activity;

    private InitViewsClickListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static View.OnClickListener createInstance(GameDetailActivity gameDetailActivity) {
        return new InitViewsClickListener(gameDetailActivity);
    }

    public static View.OnClickListener lambdaFactory$(GameDetailActivity gameDetailActivity) {
        return new InitViewsClickListener(gameDetailActivity);
    }

    public void onClick(View view) {
        this.activity._lambda$initViews$3(view);
    }
}
