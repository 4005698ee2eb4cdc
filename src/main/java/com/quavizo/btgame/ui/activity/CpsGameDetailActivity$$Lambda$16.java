package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * One of two click listeners from showDiscount; this one calls _lambda$showDiscount$15. Lambda$17
 * is the other and calls $16.
 */
final class CpsGameDetailActivity$$Lambda$16 implements View.OnClickListener {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$16(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$16(activity);
    }

    public static View.OnClickListener lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$16(activity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$showDiscount$15(view);
    }
}
