package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.quavizo.btgame.widget.CommonDialog;

/**
 * Holds only the dialog. The click goes to the static onGiftDialogCloseClick, so this listener
 * keeps no activity reference.
 */
final class GiftDialogClickListener3 implements View.OnClickListener {
    private final CommonDialog dialog;

    private GiftDialogClickListener3(CommonDialog commonDialog) {
        this.dialog = commonDialog;
    }

    private static View.OnClickListener createInstance(CommonDialog commonDialog) {
        return new GiftDialogClickListener3(commonDialog);
    }

    public static View.OnClickListener create(CommonDialog commonDialog) {
        return new GiftDialogClickListener3(commonDialog);
    }

    public void onClick(View view) {
        GameDetailActivity.onGiftDialogCloseClick(this.dialog, view);
    }
}
