package com.quavizo.btgame.ui.activity;

import android.view.View;

final class CpsWarnReadClickListener implements View.OnClickListener {
    /**
     * Captures nothing, so every create call returns this one shared instance. Clicks go
     * to the static handler.
     */
    private static final CpsWarnReadClickListener instance = new CpsWarnReadClickListener();

    private CpsWarnReadClickListener() {
    }

    public static View.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        CpsGameDetailActivity.onWarnReadClick(view);
    }
}
