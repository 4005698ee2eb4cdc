package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Carries a string fixed when created. Every click passes it, with the view, to
 * onGiftDialogCopyClick, and a null string is passed on unchanged.
 */
final class GiftDialogClickListener2 implements View.OnClickListener {
    private final GameDetailActivity activity;
    private final String text;

    private GiftDialogClickListener2(GameDetailActivity gameDetailActivity, String str) {
        this.activity = gameDetailActivity;
        this.text = str;
    }

    private static View.OnClickListener createInstance(GameDetailActivity gameDetailActivity, String str) {
        return new GiftDialogClickListener2(gameDetailActivity, str);
    }

    public static View.OnClickListener create(GameDetailActivity gameDetailActivity, String str) {
        return new GiftDialogClickListener2(gameDetailActivity, str);
    }

    public void onClick(View view) {
        this.activity.onGiftDialogCopyClick(this.text, view);
    }
}
