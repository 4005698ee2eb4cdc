package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.view.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LRecyclerView's wrapping adapter (com.github.jdsjlzx.recyclerview), written from the
 * app's calls. Rows: the pull-to-refresh header (only inside an LRecyclerView), the header views in
 * the order added, the inner adapter's rows, then one LoadingFooter. A change of the inner adapter
 * redraws the whole list.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = 100000;
    private static final int TYPE_FOOTER = 100001;
    private static final int TYPE_HEADER_FIRST = 100002;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private View mRefreshHeader;
    private LoadingFooter mFooter;
    private RecyclerView mRecyclerView;
    private LoadingFooter.State mFooterState = LoadingFooter.State.Normal;
    private View.OnClickListener mRetryListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.mInnerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    /**
     * Header views plus the refresh header: the position of the inner adapter's first row.
     */
    private int getHeadersCount() {
        return mHeaderViews.size() + (mRefreshHeader != null ? 1 : 0);
    }

    void setRefreshHeader(View refreshHeader) {
        mRefreshHeader = refreshHeader;
    }

    public LoadingFooter.State getFooterState() {
        return mFooterState;
    }

    public void setFooterState(LoadingFooter.State state, View.OnClickListener retry) {
        mFooterState = state;
        mRetryListener = retry;
        if (mFooter != null) {
            mFooter.setState(state, retry);
        }
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout(); // a footer hidden before was laid out with no height
        }
    }

    public LoadingFooter getFooterView() {
        return mFooter;
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int refresh = mRefreshHeader != null ? 1 : 0;
        if (position < refresh) {
            return TYPE_REFRESH_HEADER;
        }
        if (position < getHeadersCount()) {
            return TYPE_HEADER_FIRST + position - refresh;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            return new FixedHolder(detach(mRefreshHeader));
        }
        if (viewType == TYPE_FOOTER) {
            if (mFooter == null) {
                mFooter = new LoadingFooter(parent.getContext());
                mFooter.setState(mFooterState, mRetryListener);
            }
            return new FixedHolder(detach(mFooter));
        }
        if (viewType >= TYPE_HEADER_FIRST && viewType < TYPE_HEADER_FIRST + mHeaderViews.size()) {
            return new FixedHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER_FIRST)));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FixedHolder)) {
            mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        if (mFooter == null) {
            mFooter = new LoadingFooter(recyclerView.getContext());
            mFooter.setState(mFooterState, mRetryListener);
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) >= TYPE_REFRESH_HEADER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /** Holder of the refresh header, a header view or the footer. */
    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
