package com.quavizo.btgame.ui.activity;

import android.view.View;

/**
 * Forwards a click to onCurrencyOkClick on the captured activity. The activity stays
 * reachable for as long as this listener is held.
 */
final class CpsCurrencyOkClickListener implements View.OnClickListener {
    private final CpsGameDetailActivity activity;

    private CpsCurrencyOkClickListener(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CpsGameDetailActivity activity) {
        return new CpsCurrencyOkClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCurrencyOkClick(view);
    }
}
