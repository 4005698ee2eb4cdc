package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Second showPayWayDialog listener, calling onPayCancelClick on the captured activity.
 * It holds that activity strongly while it is referenced.
 */
final class CpsPayCancelClickListener implements View.OnClickListener {
    private final CpsGameDetailActivity activity;

    private CpsPayCancelClickListener(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CpsGameDetailActivity activity) {
        return new CpsPayCancelClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPayCancelClick(view);
    }
}
