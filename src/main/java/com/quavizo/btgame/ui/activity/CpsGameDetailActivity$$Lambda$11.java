package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.quavizo.btgame.widget.CommonDialog;

/**
 * Holds only the dialog, not the activity. Clicks go to the static _lambda$showGiftDialog$8 with
 * that dialog and the clicked view.
 */
final class CpsGameDetailActivity$$Lambda$11 implements View.OnClickListener {
    private final CommonDialog arg$1;

    private CpsGameDetailActivity$$Lambda$11(CommonDialog commonDialog) {
        this.arg$1 = commonDialog;
    }

    private static View.OnClickListener get$Lambda(CommonDialog commonDialog) {
        return new CpsGameDetailActivity$$Lambda$11(commonDialog);
    }

    public static View.OnClickListener lambdaFactory$(CommonDialog commonDialog) {
        return new CpsGameDetailActivity$$Lambda$11(commonDialog);
    }

    @Override
    public void onClick(View view) {
        CpsGameDetailActivity._lambda$showGiftDialog$8(this.arg$1, view);
    }
}
