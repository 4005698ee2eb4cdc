package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards every click, with the view, unchanged to
 * _lambda$showFirstChargeDialog1$16 on it.
 */
final class FirstChargeClickListener implements View.OnClickListener {
    private final GameDetailActivity activity;

    private FirstChargeClickListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static View.OnClickListener createInstance(GameDetailActivity gameDetailActivity) {
        return new FirstChargeClickListener(gameDetailActivity);
    }

    public static View.OnClickListener lambdaFactory$(GameDetailActivity gameDetailActivity) {
        return new FirstChargeClickListener(gameDetailActivity);
    }

    public void onClick(View view) {
        this.activity._lambda$showFirstChargeDialog1$16(view);
    }
}
