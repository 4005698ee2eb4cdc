package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Forwards the clicked view to _lambda$showGiftDetail$9 on the activity given at construction.
 * Each lambdaFactory$ call makes a new instance.
 */
final class CpsGameDetailActivity$$Lambda$12 implements View.OnClickListener {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$12(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$12(activity);
    }

    public static View.OnClickListener lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$12(activity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$showGiftDetail$9(view);
    }
}
