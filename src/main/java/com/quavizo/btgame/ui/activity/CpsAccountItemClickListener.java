package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.github.jdsjlzx.OnRecyclerViewItemClickListener;

/**
 * Item-click listener for the list built in initTypeList. The view, position and item are passed
 * unchanged to onAccountItemClick on the captured activity.
 */
final class CpsAccountItemClickListener implements OnRecyclerViewItemClickListener {
    private final CpsGameDetailActivity activity;

    private CpsAccountItemClickListener(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static OnRecyclerViewItemClickListener create(CpsGameDetailActivity activity) {
        return new CpsAccountItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        this.activity.onAccountItemClick(view, position, item);
    }
}
