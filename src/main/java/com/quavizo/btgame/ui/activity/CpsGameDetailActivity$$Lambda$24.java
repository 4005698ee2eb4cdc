package com.quavizo.btgame.ui.activity;

/**
 * Runnable that calls _lambda$null$4 on the captured activity. Each lambdaFactory$ call builds a
 * separate instance.
 */
final class CpsGameDetailActivity$$Lambda$24 implements Runnable {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$24(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static Runnable get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$24(activity);
    }

    public static Runnable lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$24(activity);
    }

    @Override
    public void run() {
        this.arg$1._lambda$null$4();
    }
}
