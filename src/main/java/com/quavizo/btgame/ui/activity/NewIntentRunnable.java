package com.quavizo.btgame.ui.activity;

/**
 * Calls scrollToTop on the held activity each time it runs, on whichever thread runs it.
 */
final class NewIntentRunnable implements Runnable {
    private final GameDetailActivity activity;

    private NewIntentRunnable(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static Runnable createInstance(GameDetailActivity gameDetailActivity) {
        return new NewIntentRunnable(gameDetailActivity);
    }

    public static Runnable create(GameDetailActivity gameDetailActivity) {
        return new NewIntentRunnable(gameDetailActivity);
    }

    public void run() {
        this.activity.scrollToTop();
    }
}
