package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.github.jdsjlzx.OnRecyclerViewItemClickListener;

/**
 * Item-click listener for the list built in initTypeList. The view, position and item are passed
 * unchanged to _lambda$initTypeList$10 on the captured activity.
 */
final class CpsGameDetailActivity$$Lambda$13 implements OnRecyclerViewItemClickListener {
    private final CpsGameDetailActivity arg$1;

    private CpsGameDetailActivity$$Lambda$13(CpsGameDetailActivity activity) {
        this.arg$1 = activity;
    }

    private static OnRecyclerViewItemClickListener get$Lambda(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$13(activity);
    }

    public static OnRecyclerViewItemClickListener lambdaFactory$(CpsGameDetailActivity activity) {
        return new CpsGameDetailActivity$$Lambda$13(activity);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        this.arg$1._lambda$initTypeList$10(view, position, item);
    }
}
