package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Click listener routing to onWarnCancelClick. CpsWarnOkClickListener routes to onWarnOkClick instead, so which of the two a
 * view receives matters.
 */
final class CpsWarnCancelClickListener implements View.OnClickListener {
    private final CpsGameDetailActivity activity;

    private CpsWarnCancelClickListener(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CpsGameDetailActivity activity) {
        return new CpsWarnCancelClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onWarnCancelClick(view);
    }
}
