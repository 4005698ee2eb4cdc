package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Click listener from setListeners that calls onDownloadClick with the clicked view, on the
 * activity captured at construction.
 */
final class CpsDownloadClickListener implements View.OnClickListener {
    private final CpsGameDetailActivity activity;

    private CpsDownloadClickListener(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CpsGameDetailActivity activity) {
        return new CpsDownloadClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onDownloadClick(view);
    }
}
