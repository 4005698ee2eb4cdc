package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Second setListeners click listener, routing to onRechargeClick. Its pair is
 * CpsDownloadClickListener, which routes to onDownloadClick.
 */
final class CpsRechargeClickListener implements View.OnClickListener {
    private final CpsGameDetailActivity activity;

    private CpsRechargeClickListener(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CpsGameDetailActivity activity) {
        return new CpsRechargeClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onRechargeClick(view);
    }
}
