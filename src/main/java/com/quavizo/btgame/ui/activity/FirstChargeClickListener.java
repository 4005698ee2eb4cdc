/*
 * Adapts GameDetailActivity's first-charge cancel handler to View.OnClickListener; each create
 * call builds a new instance, and the listener keeps its activity reachable for as long as a view
 * holds it.
 */
package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards every click, with the view, unchanged to
 * onFirstChargeCancelClick on it.
 */
final class FirstChargeClickListener implements View.OnClickListener {
    private final GameDetailActivity activity;

    private FirstChargeClickListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static View.OnClickListener createInstance(GameDetailActivity gameDetailActivity) {
        return new FirstChargeClickListener(gameDetailActivity);
    }

    public static View.OnClickListener create(GameDetailActivity gameDetailActivity) {
        return new FirstChargeClickListener(gameDetailActivity);
    }

    /**
     * There is no null check, so a listener made with a null activity throws NullPointerException
     * on click.
     */
    public void onClick(View view) {
        this.activity.onFirstChargeCancelClick(view);
    }
}
