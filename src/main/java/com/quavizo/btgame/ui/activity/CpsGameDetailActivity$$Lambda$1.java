package com.quavizo.btgame.ui.activity;

/**
 * Runnable that calls _lambda$new$2 on the activity it was built with. It keeps that activity
 * strongly reachable for as long as it is referenced.
 */
final class CpsGameDetailActivity$$Lambda$1 implements Runnable {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$1(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static Runnable get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$1(activity);
    }

    public static Runnable lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$1(activity);
    }

    @Override
    public void run() {
        this.arg$1._lambda$new$2();
    }
}
