package com.quavizo.btgame.ui.activity;

import android.content.DialogInterface;

final class CpsGameDetailActivity$$Lambda$23 implements DialogInterface.OnClickListener {
    /**
     * Stateless dialog listener, so one shared instance is returned every time. It calls the
     * static _lambda$null$12 with the dialog and button index.
     */
    private static final CpsGameDetailActivity$$Lambda$23 instance = new CpsGameDetailActivity$$Lambda$23();

    private CpsGameDetailActivity$$Lambda$23() {
    }

    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        CpsGameDetailActivity._lambda$null$12(dialogInterface, which);
    }
}
