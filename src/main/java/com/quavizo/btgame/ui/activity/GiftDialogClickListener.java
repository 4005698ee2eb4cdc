package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.quavizo.btgame.widget.CommonDialog;

/**
 * Tied to one activity and one CommonDialog. Every click hands that dialog and the clicked view to
 * onGiftDialogMyGiftClick, so this listener belongs to that dialog only.
 */
final class GiftDialogClickListener implements View.OnClickListener {
    private final GameDetailActivity activity;
    private final CommonDialog dialog;

    private GiftDialogClickListener(GameDetailActivity gameDetailActivity, CommonDialog commonDialog) {
        this.activity = gameDetailActivity;
        this.dialog = commonDialog;
    }

    private static View.OnClickListener createInstance(GameDetailActivity gameDetailActivity, CommonDialog commonDialog) {
        return new GiftDialogClickListener(gameDetailActivity, commonDialog);
    }

    public static View.OnClickListener create(GameDetailActivity gameDetailActivity, CommonDialog commonDialog) {
        return new GiftDialogClickListener(gameDetailActivity, commonDialog);
    }

    public void onClick(View view) {
        this.activity.onGiftDialogMyGiftClick(this.dialog, view);
    }
}
