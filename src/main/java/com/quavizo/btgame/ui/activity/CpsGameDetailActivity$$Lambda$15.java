package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Forwards a click to _lambda$showCurrencyDialog$14 on the captured activity. The activity stays
 * reachable for as long as this listener is held.
 */
final class CpsGameDetailActivity$$Lambda$15 implements View.OnClickListener {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$15(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$15(activity);
    }

    public static View.OnClickListener lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$15(activity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$showCurrencyDialog$14(view);
    }
}
