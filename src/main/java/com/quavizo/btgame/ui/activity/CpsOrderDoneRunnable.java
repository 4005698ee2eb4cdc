package com.quavizo.btgame.ui.activity;

/**
 * Runnable that calls onOrderDone on the captured activity. Running it late still reaches that
 * same activity instance.
 */
final class CpsOrderDoneRunnable implements Runnable {
    private final CpsGameDetailActivity activity;

    private CpsOrderDoneRunnable(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CpsGameDetailActivity activity) {
        return new CpsOrderDoneRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.onOrderDone();
    }
}
