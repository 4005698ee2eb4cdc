package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.quavizo.btgame.widget.CommonDialog;

/**
 * Holds only the dialog, not the activity. Clicks go to the static onGiftDialogCloseClick with
 * that dialog and the clicked view.
 */
final class CpsGiftDialogCloseClickListener implements View.OnClickListener {
    private final CommonDialog dialog;

    private CpsGiftDialogCloseClickListener(CommonDialog commonDialog) {
        this.dialog = commonDialog;
    }

    public static View.OnClickListener create(CommonDialog commonDialog) {
        return new CpsGiftDialogCloseClickListener(commonDialog);
    }

    @Override
    public void onClick(View view) {
        CpsGameDetailActivity.onGiftDialogCloseClick(this.dialog, view);
    }
}
