package com.github.jdsjlzx.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.LoadingFooter;

/**
 * Stand-in for LRecyclerView's footer helper (com.github.jdsjlzx.util.RecyclerViewStateUtils),
 * written from the app's calls. The footer is the one of the list's LRecyclerViewAdapter; lists
 * with another adapter are left alone.
 */
public class RecyclerViewStateUtils {

    /**
     * Shows state in the footer, unless the activity is finishing or the list holds fewer than
     * pageSize rows (then nothing more can follow and the footer is left as it is). For
     * NetWorkError a tap on the footer runs errorListener.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (instance == null || instance.isFinishing() || recyclerView == null) {
            return;
        }
        LRecyclerViewAdapter adapter = adapterOf(recyclerView);
        if (adapter == null || adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        adapter.setFooterState(state, errorListener);
    }

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LRecyclerViewAdapter adapter = adapterOf(recyclerView);
        if (adapter != null) {
            adapter.setFooterState(state, null);
        }
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LRecyclerViewAdapter adapter = adapterOf(recyclerView);
        return adapter != null ? adapter.getFooterState() : LoadingFooter.State.Normal;
    }

    private static LRecyclerViewAdapter adapterOf(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        return adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
    }
}
