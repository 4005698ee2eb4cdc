package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Click listener from showPayWayDialog, routing to onPayClick. CpsPayCancelClickListener
 * comes from the same method and routes to onPayCancelClick.
 */
final class CpsPayClickListener implements View.OnClickListener {
    private final CpsGameDetailActivity activity;

    private CpsPayClickListener(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CpsGameDetailActivity activity) {
        return new CpsPayClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPayClick(view);
    }
}
