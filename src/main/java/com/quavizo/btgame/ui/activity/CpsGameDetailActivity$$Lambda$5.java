package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Click listener from setListeners that calls _lambda$setListeners$0 with the clicked view, on the
 * activity captured at construction.
 */
final class CpsGameDetailActivity$$Lambda$5 implements View.OnClickListener {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$5(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$5(activity);
    }

    public static View.OnClickListener lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$5(activity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$setListeners$0(view);
    }
}
