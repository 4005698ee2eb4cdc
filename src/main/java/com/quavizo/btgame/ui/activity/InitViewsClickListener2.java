/*
 * Differs from InitViewsClickListener only in its target, onLookMore2Click. Using two classes lets
 * two views lead to separate handlers while each listener holds just the activity.
 */
package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards every click, with the view, unchanged to onLookMore2Click on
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

    public static View.OnClickListener create(GameDetailActivity gameDetailActivity) {
        return new InitViewsClickListener2(gameDetailActivity);
    }

    /**
     * No null check: a listener created with a null activity throws NullPointerException here when
     * the view is clicked.
     */
    public void onClick(View view) {
        this.activity.onLookMore2Click(view);
    }
}
