package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.quavizo.btgame.widget.CommonDialog;

/**
 * Click listener from showGiftDialog that carries both the activity and a dialog fixed at
 * construction. onGiftDialogMyGiftClick therefore receives that exact dialog instance with the
 * clicked view.
 */
final class CpsGiftDialogMyGiftClickListener implements View.OnClickListener {
    private final CpsGameDetailActivity activity;
    private final CommonDialog dialog;

    private CpsGiftDialogMyGiftClickListener(CpsGameDetailActivity activity, CommonDialog commonDialog) {
        this.activity = activity;
        this.dialog = commonDialog;
    }

    public static View.OnClickListener create(CpsGameDetailActivity activity, CommonDialog commonDialog) {
        return new CpsGiftDialogMyGiftClickListener(activity, commonDialog);
    }

    @Override
    public void onClick(View view) {
        this.activity.onGiftDialogMyGiftClick(this.dialog, view);
    }
}
