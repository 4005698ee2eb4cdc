package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Second showDiscount listener, routing to _lambda$showDiscount$16. Swapping it with Lambda$16
 * swaps which handler each view triggers.
 */
final class CpsGameDetailActivity$$Lambda$17 implements View.OnClickListener {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$17(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$17(activity);
    }

    public static View.OnClickListener lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$17(activity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$showDiscount$16(view);
    }
}
