package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Click listener routing to onWarnOkClick on the activity passed in. It keeps that activity
 * strongly reachable while it is referenced.
 */
final class CpsWarnOkClickListener implements View.OnClickListener {
    private final CpsGameDetailActivity activity;

    private CpsWarnOkClickListener(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CpsGameDetailActivity activity) {
        return new CpsWarnOkClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onWarnOkClick(view);
    }
}
