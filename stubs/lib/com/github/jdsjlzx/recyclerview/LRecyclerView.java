package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview.LRecyclerView), written from the
 * app's calls: a RecyclerView with pull-to-refresh and load-more. Dragging down at the top past
 * 60dp and letting go (or {@link #forceToRefresh()}) calls onRefresh and shows 正在刷新... until
 * {@link #refreshComplete()}; onBottom is called when the last row comes into view after a scroll.
 * The refresh header is the first row of an LRecyclerViewAdapter set on it.
 */
public class LRecyclerView extends RecyclerView {

    public interface LScrollListener {
        void onRefresh();

        /** The content moves up (finger moves up). */
        void onScrollUp();

        /** The content moves down (finger moves down). */
        void onScrollDown();

        void onBottom();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    private LScrollListener mLScrollListener;
    private final TextView mRefreshHeader;
    private boolean mPullRefreshEnabled = true;
    private boolean mRefreshing;
    private boolean mNoMore;
    private boolean mAtBottom;
    private int mArrowRes;
    private float mDownY = -1;
    private boolean mPulling;
    private final float mPullThreshold;
    private int mDistanceX;
    private int mDistanceY;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        mRefreshHeader = new TextView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // hidden, it takes no room in the list (a RecyclerView measures GONE rows too)
                if (getVisibility() == GONE) {
                    setMeasuredDimension(0, 0);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        };
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.setTextColor(Color.GRAY);
        int pad = (int) (mPullThreshold / 4);
        mRefreshHeader.setPadding(pad, pad, pad, pad);
        mRefreshHeader.setCompoundDrawablePadding(pad);
        mRefreshHeader.setVisibility(GONE);
    }

    public void setLScrollListener(LScrollListener listener) {
        mLScrollListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) adapter).setRefreshHeader(mRefreshHeader);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /**
     * Accepted for the callers; the refresh header shows a text, not a progress animation.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * The arrow shown beside the text while pulling.
     */
    public void setArrowImageView(int resId) {
        mArrowRes = resId;
    }

    /**
     * noMore true: onBottom is no longer called until setNoMore(false).
     */
    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
    }

    /**
     * Shows the refreshing header and calls onRefresh, as a pull would.
     */
    public void forceToRefresh() {
        if (mRefreshing) {
            return;
        }
        scrollToPosition(0);
        startRefresh();
    }

    public void refreshComplete() {
        mRefreshing = false;
        mRefreshHeader.setVisibility(GONE);
    }

    private void startRefresh() {
        if (mLScrollListener == null) {
            return;
        }
        mRefreshing = true;
        showHeader("正在刷新...", 0);
        mLScrollListener.onRefresh();
    }

    private void showHeader(String text, int arrowRes) {
        mRefreshHeader.setText(text);
        mRefreshHeader.setCompoundDrawablesWithIntrinsicBounds(arrowRes, 0, 0, 0);
        mRefreshHeader.setVisibility(VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY < 0) {
                    mDownY = ev.getY();
                }
                float dy = ev.getY() - mDownY;
                if (mPullRefreshEnabled && mLScrollListener != null && !mRefreshing && dy > 0 && isAtTop()) {
                    mPulling = true;
                    showHeader(dy >= mPullThreshold ? "释放立即刷新" : "下拉刷新", mArrowRes);
                } else if (mPulling && dy <= 0) {
                    mPulling = false;
                    mRefreshHeader.setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - mDownY >= mPullThreshold) {
                        startRefresh();
                    } else {
                        mRefreshHeader.setVisibility(GONE);
                    }
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when the first row (or the refresh row before it) is in view with its top at the padding;
     * canScrollVertically(-1) can't tell, as the layout manager's estimate skips the 0-height refresh row.
     */
    private boolean isAtTop() {
        if (getChildCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        int position = getChildAdapterPosition(first);
        return (position == 0 || position == 1) && first.getTop() >= getPaddingTop();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        mDistanceX += dx;
        mDistanceY += dy;
        if (mLScrollListener == null) {
            return;
        }
        if (dy > 0) {
            mLScrollListener.onScrollUp();
        } else if (dy < 0) {
            mLScrollListener.onScrollDown();
        }
        // only with a row in view (hidden header and footer have no height), as listeners look it up
        if (getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() != NO_POSITION : getChildCount() > 0) {
            mLScrollListener.onScrolled(mDistanceX, mDistanceY);
        }
        boolean atBottom = isLastRowVisible();
        if (atBottom && !mAtBottom && !mRefreshing && !mNoMore) {
            mAtBottom = true;
            mLScrollListener.onBottom();
        }
        mAtBottom = atBottom;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mLScrollListener != null) {
            mLScrollListener.onScrollStateChanged(state);
        }
    }

    /**
     * True when the last data row (the row before the footer) is laid out and some rows are not,
     * so the list is longer than the screen.
     */
    private boolean isLastRowVisible() {
        LayoutManager manager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (manager == null || adapter == null) {
            return false;
        }
        int total = adapter.getItemCount();
        int lastRow = adapter instanceof LRecyclerViewAdapter ? total - 2 : total - 1;
        int lastVisible;
        if (manager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            lastVisible = -1;
            for (int p : last) {
                lastVisible = Math.max(lastVisible, p);
            }
        } else {
            return false;
        }
        return lastRow >= 0 && lastVisible >= lastRow && total > manager.getChildCount();
    }
}
