package com.github.jdsjlzx;

import android.view.View;

/**
 * Stand-in for LRecyclerView's item long-click listener (com.github.jdsjlzx), written from the
 * app's calls (CpsAccountItemLongClickListener implements it): its one method is named
 * onItemClick as well. The long press counts as handled.
 */
public interface OnRecyclerViewItemLongClickListener {
    void onItemClick(View view, int position, Object data);
}
