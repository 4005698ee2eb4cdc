package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.github.jdsjlzx.OnRecyclerViewItemLongClickListener;

/**
 * Long-click listener for the same list. Its callback is also named onItemClick, but it routes to
 * _lambda$initTypeList$13, not the short-click handler.
 */
final class CpsGameDetailActivity$$Lambda$14 implements OnRecyclerViewItemLongClickListener {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$14(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static OnRecyclerViewItemLongClickListener get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$14(activity);
    }

    public static OnRecyclerViewItemLongClickListener lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$14(activity);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        this.arg$1._lambda$initTypeList$13(view, position, item);
    }
}
