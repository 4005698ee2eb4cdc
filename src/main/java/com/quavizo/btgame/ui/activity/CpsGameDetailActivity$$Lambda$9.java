package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.quavizo.btgame.widget.CommonDialog;

/**
 * Click listener from showGiftDialog that carries both the activity and a dialog fixed at
 * construction. _lambda$showGiftDialog$6 therefore receives that exact dialog instance with the
 * clicked view.
 */
final class CpsGameDetailActivity$$Lambda$9 implements View.OnClickListener {
    private final CpsGameDetailActivity arg$1;
    private final CommonDialog arg$2;

    private CpsGameDetailActivity$$Lambda$9(CpsGameDetailActivity activity, CommonDialog commonDialog) {
        this.arg$1 = activity;
        this.arg$2 = commonDialog;
    }

    private static View.OnClickListener get$Lambda(CpsGameDetailActivity activity, CommonDialog commonDialog) {
        return new CpsGameDetailActivity$$Lambda$9(activity, commonDialog);
    }

    public static View.OnClickListener lambdaFactory$(CpsGameDetailActivity activity, CommonDialog commonDialog) {
        return new CpsGameDetailActivity$$Lambda$9(activity, commonDialog);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$showGiftDialog$6(this.arg$2, view);
    }
}
