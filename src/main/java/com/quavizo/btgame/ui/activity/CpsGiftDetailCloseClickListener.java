package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Forwards the clicked view to onGiftDetailCloseClick on the activity given at construction.
 * Each create call makes a new instance.
 */
final class CpsGiftDetailCloseClickListener implements View.OnClickListener {
    private final CpsGameDetailActivity activity;

    private CpsGiftDetailCloseClickListener(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CpsGameDetailActivity activity) {
        return new CpsGiftDetailCloseClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onGiftDetailCloseClick(view);
    }
}
