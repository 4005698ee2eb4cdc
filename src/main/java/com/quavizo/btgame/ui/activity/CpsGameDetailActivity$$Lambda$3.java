package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Click listener routing to _lambda$new$22 on the activity passed in. It keeps that activity
 * strongly reachable while it is referenced.
 */
final class CpsGameDetailActivity$$Lambda$3 implements View.OnClickListener {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$3(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$3(activity);
    }

    public static View.OnClickListener lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$3(activity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$new$22(view);
    }
}
