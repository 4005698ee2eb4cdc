package com.quavizo.btgame.ui.activity;

/**
 * Runnable that calls scrollToOpenedFaq on the captured activity. Each create call builds a
 * separate instance.
 */
final class CpsFaqScrollRunnable implements Runnable {
    private final CpsGameDetailActivity activity;

    private CpsFaqScrollRunnable(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CpsGameDetailActivity activity) {
        return new CpsFaqScrollRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.scrollToOpenedFaq();
    }
}
