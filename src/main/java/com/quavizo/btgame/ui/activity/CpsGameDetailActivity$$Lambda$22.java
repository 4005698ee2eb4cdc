package com.quavizo.btgame.ui.activity;

import android.content.DialogInterface;

import com.quavizo.btgame.model.bean.CpsPlatAccountBean;

/**
 * Dialog button listener that pairs the activity with one account bean fixed at construction. The
 * bean, the dialog and the pressed button index go to _lambda$null$11.
 */
final class CpsGameDetailActivity$$Lambda$22 implements DialogInterface.OnClickListener {
    private final CpsGameDetailActivity arg$1;
    /**
     * Each instance keeps its own bean, so a listener always hands over the bean it was built
     * with.
     */
    private final CpsPlatAccountBean arg$2;

    private CpsGameDetailActivity$$Lambda$22(CpsGameDetailActivity activity, CpsPlatAccountBean cpsPlatAccountBean) {
        this.arg$1 = activity;
        this.arg$2 = cpsPlatAccountBean;
    }

    private static DialogInterface.OnClickListener get$Lambda(CpsGameDetailActivity activity, CpsPlatAccountBean cpsPlatAccountBean) {
        return new CpsGameDetailActivity$$Lambda$22(activity, cpsPlatAccountBean);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(CpsGameDetailActivity activity, CpsPlatAccountBean cpsPlatAccountBean) {
        return new CpsGameDetailActivity$$Lambda$22(activity, cpsPlatAccountBean);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.arg$1._lambda$null$11(this.arg$2, dialogInterface, which);
    }
}
