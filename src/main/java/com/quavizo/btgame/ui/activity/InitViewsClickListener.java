/*
 * Adapts onLookMoreClick to View.OnClickListener, so the handler stays on the activity while the
 * view holds only this small object with one final reference to it.
 */
package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Holds the activity and forwards every click, with the view, unchanged to onLookMoreClick on
 * it.
 */
final class InitViewsClickListener implements View.OnClickListener {
    private final GameDetailActivity activity;

    private InitViewsClickListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static View.OnClickListener createInstance(GameDetailActivity gameDetailActivity) {
        return new InitViewsClickListener(gameDetailActivity);
    }

    public static View.OnClickListener create(GameDetailActivity gameDetailActivity) {
        return new InitViewsClickListener(gameDetailActivity);
    }

    /**
     * This runs on the thread that dispatches the view's click, which is the main thread, so
     * onLookMoreClick can touch views directly.
     */
    public void onClick(View view) {
        this.activity.onLookMoreClick(view);
    }
}
