package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Click listener from showGiftDialog. It passes the text fixed at construction, along with the
 * clicked view, to _lambda$showGiftDialog$7.
 */
final class CpsGameDetailActivity$$Lambda$10 implements View.OnClickListener {
    private final CpsGameDetailActivity arg$1;
    /**
     * The text is taken once, when the listener is built. Later reassignments in the caller are
     * not seen here.
     */
    private final String arg$2;

    private CpsGameDetailActivity$$Lambda$10(CpsGameDetailActivity activity, String text) {
        this.arg$1 = activity;
        this.arg$2 = text;
    }

    private static View.OnClickListener get$Lambda(CpsGameDetailActivity activity, String text) {
        return new CpsGameDetailActivity$$Lambda$10(activity, text);
    }

    public static View.OnClickListener lambdaFactory$(CpsGameDetailActivity activity, String text) {
        return new CpsGameDetailActivity$$Lambda$10(activity, text);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$showGiftDialog$7(this.arg$2, view);
    }
}
