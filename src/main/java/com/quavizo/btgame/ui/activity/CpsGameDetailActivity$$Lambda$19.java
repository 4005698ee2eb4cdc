package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Click listener from showPayWayDialog, routing to _lambda$showPayWayDialog$19. Lambda$20 comes
 * from the same method and routes to $21.
 */
final class CpsGameDetailActivity$$Lambda$19 implements View.OnClickListener {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$19(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$19(activity);
    }

    public static View.OnClickListener lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$19(activity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$showPayWayDialog$19(view);
    }
}
