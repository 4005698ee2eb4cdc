package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Second showPayWayDialog listener, calling _lambda$showPayWayDialog$21 on the captured activity.
 * It holds that activity strongly while it is referenced.
 */
final class CpsGameDetailActivity$$Lambda$20 implements View.OnClickListener {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$20(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$20(activity);
    }

    public static View.OnClickListener lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$20(activity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$showPayWayDialog$21(view);
    }
}
