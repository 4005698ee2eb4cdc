package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Click listener built with the activity, routing to onPayWayClick. Every create call
 * returns a fresh instance.
 */
final class CpsPayWayClickListener implements View.OnClickListener {
    private final CpsGameDetailActivity activity;

    private CpsPayWayClickListener(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CpsGameDetailActivity activity) {
        return new CpsPayWayClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPayWayClick(view);
    }
}
