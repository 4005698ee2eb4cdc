package com.quavizo.btgame.ui.activity;

/**
 * Runnable that calls _lambda$null$20 on the captured activity. Running it late still reaches that
 * same activity instance.
 */
final class CpsGameDetailActivity$$Lambda$21 implements Runnable {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$21(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static Runnable get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$21(activity);
    }

    public static Runnable lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$21(activity);
    }

    @Override
    public void run() {
        this.arg$1._lambda$null$20();
    }
}
