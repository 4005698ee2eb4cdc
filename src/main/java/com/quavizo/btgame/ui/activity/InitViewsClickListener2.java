package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards every click, with the view, unchanged to _lambda$initViews$5 on
 * it.
 */
final class InitViewsClickListener2 implements View.OnClickListener {
    private final GameDetailActivity activity;

    private InitViewsClickListener2(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static View.OnClickListener createInstance(GameDetailActivity gameDetailActivity) {
        return new InitViewsClickListener2(gameDetailActivity);
    }

    public static View.OnClickListener lambdaFactory$(GameDetailActivity gameDetailActivity) {
        return new InitViewsClickListener2(gameDetailActivity);
    }

    public void onClick(View view) {
        this.activity._lambda$initViews$5(view);
    }
}
