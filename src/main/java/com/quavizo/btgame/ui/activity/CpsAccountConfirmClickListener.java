package com.quavizo.btgame.ui.activity;

import android.content.DialogInterface;

import com.quavizo.btgame.model.bean.CpsPlatAccountBean;

/**
 * Dialog button listener that pairs the activity with one account bean fixed at construction. The
 * bean, the dialog and the pressed button index go to onAccountConfirmClick.
 */
final class CpsAccountConfirmClickListener implements DialogInterface.OnClickListener {
    private final CpsGameDetailActivity activity;
    /**
     * Each instance keeps its own bean, so a listener always hands over the bean it was built
     * with.
     */
    private final CpsPlatAccountBean bean;

    private CpsAccountConfirmClickListener(CpsGameDetailActivity activity, CpsPlatAccountBean cpsPlatAccountBean) {
        this.activity = activity;
        this.bean = cpsPlatAccountBean;
    }

    public static DialogInterface.OnClickListener create(CpsGameDetailActivity activity, CpsPlatAccountBean cpsPlatAccountBean) {
        return new CpsAccountConfirmClickListener(activity, cpsPlatAccountBean);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.onAccountConfirmClick(this.bean, dialogInterface, which);
    }
}
