package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * One of two click listeners from showDiscount; this one calls onDiscountCancelClick.
 * CpsDiscountOkClickListener is the other and calls onDiscountOkClick.
 */
final class CpsDiscountCancelClickListener implements View.OnClickListener {
    private final CpsGameDetailActivity activity;

    private CpsDiscountCancelClickListener(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CpsGameDetailActivity activity) {
        return new CpsDiscountCancelClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onDiscountCancelClick(view);
    }
}
