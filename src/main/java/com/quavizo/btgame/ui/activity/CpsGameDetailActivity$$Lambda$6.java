package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Second setListeners click listener, routing to _lambda$setListeners$1. Its pair is Lambda$5,
 * which routes to $0.
 */
final class CpsGameDetailActivity$$Lambda$6 implements View.OnClickListener {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$6(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$6(activity);
    }

    public static View.OnClickListener lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$6(activity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$setListeners$1(view);
    }
}
