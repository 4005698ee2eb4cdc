package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.github.jdsjlzx.OnRecyclerViewItemLongClickListener;

/**
 * Long-click listener for the same list. Its callback is also named onItemClick, but it routes to
 * onAccountItemLongClick, not the short-click handler.
 */
final class CpsAccountItemLongClickListener implements OnRecyclerViewItemLongClickListener {
    private final CpsGameDetailActivity activity;

    private CpsAccountItemLongClickListener(CpsGameDetailActivity activity) {
        this.activity = activity;
    }

    public static OnRecyclerViewItemLongClickListener create(CpsGameDetailActivity activity) {
        return new CpsAccountItemLongClickListener(activity);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        this.activity.onAccountItemLongClick(view, position, item);
    }
}
