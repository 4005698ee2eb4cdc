package com.quavizo.btgame.ui.activity;

/**
 * Runnable that calls reloadClientInfo on the activity it was built with. It keeps that activity
 * strongly reachable for as long as it is referenced.
 */
final class CpsReloadRunnable implements Runnable {
    private final CpsGameDetailActivity activity;

    private CpsReloadRunnable(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CpsGameDetailActivity activity) {
        return new CpsReloadRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.reloadClientInfo();
    }
}
