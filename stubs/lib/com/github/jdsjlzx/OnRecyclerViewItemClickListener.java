package com.github.jdsjlzx;

import android.view.View;

/**
 * Stand-in for LRecyclerView's item click listener (com.github.jdsjlzx), written from the app's
 * calls. position is the row's index in the adapter's data, data the row's item.
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position, Object data);
}
