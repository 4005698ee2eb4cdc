package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Click listener routing to _lambda$new$23. Lambda$3 routes to $22 instead, so which of the two a
 * view receives matters.
 */
final class CpsGameDetailActivity$$Lambda$4 implements View.OnClickListener {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$4(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$4(activity);
    }

    public static View.OnClickListener lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$4(activity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$new$23(view);
    }
}
