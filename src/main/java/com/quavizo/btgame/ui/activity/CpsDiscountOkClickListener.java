package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Second showDiscount listener, routing to onDiscountOkClick. Swapping it with
 * CpsDiscountCancelClickListener swaps which handler each view triggers.
 */
final class CpsDiscountOkClickListener implements View.OnClickListener {
    private final CpsGameDetailActivity activity;

    private CpsDiscountOkClickListener(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CpsGameDetailActivity activity) {
        return new CpsDiscountOkClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onDiscountOkClick(view);
    }
}
