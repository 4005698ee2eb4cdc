package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Click listener from showGiftDialog. It passes the text fixed at construction, along with the
 * clicked view, to onGiftDialogCopyClick.
 */
final class CpsGiftDialogCopyClickListener implements View.OnClickListener {
    private final CpsGameDetailActivity activity;
    /**
     * The text is taken once, when the listener is built. Later reassignments in the caller are
     * not seen here.
     */
    private final String text;

    private CpsGiftDialogCopyClickListener(CpsGameDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static View.OnClickListener create(CpsGameDetailActivity activity, String text) {
        return new CpsGiftDialogCopyClickListener(activity, text);
    }

    @Override
    public void onClick(View view) {
        this.activity.onGiftDialogCopyClick(this.text, view);
    }
}
