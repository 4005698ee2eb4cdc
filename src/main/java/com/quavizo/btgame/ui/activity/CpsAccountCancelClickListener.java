package com.quavizo.btgame.ui.activity;

import android.content.DialogInterface;

final class CpsAccountCancelClickListener implements DialogInterface.OnClickListener {
    /**
     * Stateless dialog listener, so one shared instance is returned every time. It calls the
     * static onAccountCancelClick with the dialog and button index.
     */
    private static final CpsAccountCancelClickListener instance = new CpsAccountCancelClickListener();

    private CpsAccountCancelClickListener() {
    }

    public static DialogInterface.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        CpsGameDetailActivity.onAccountCancelClick(dialogInterface, which);
    }
}
