package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Click listener built with the activity, routing to _lambda$new$18. Every lambdaFactory$ call
 * returns a fresh instance.
 */
final class CpsGameDetailActivity$$Lambda$2 implements View.OnClickListener {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$2(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$2(activity);
    }

    public static View.OnClickListener lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$2(activity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$new$18(view);
    }
}
