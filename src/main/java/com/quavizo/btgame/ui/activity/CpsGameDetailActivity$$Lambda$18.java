package com.quavizo.btgame.ui.activity;

import android.view.View;

final class CpsGameDetailActivity$$Lambda$18 implements View.OnClickListener {
    /**
     * Captures nothing, so every lambdaFactory$ call returns this one shared instance. Clicks go
     * to the static handler.
     */
    private static final CpsGameDetailActivity$$Lambda$18 instance = new CpsGameDetailActivity$$Lambda$18();

    private CpsGameDetailActivity$$Lambda$18() {
    }

    public static View.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        CpsGameDetailActivity._lambda$showOrderWarnDialog$17(view);
    }
}
