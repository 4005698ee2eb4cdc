/*
 * A ScrollView that reports to one listener: every offset change, crossing the top, crossing the
 * bottom, and a touch-driven scroll state. The edge events fire only on the change that crosses
 * the edge, not while the view stays there. The child is measured with unspecified height so
 * nested lists lay out all their rows and this view does all the scrolling.
 */
package com.quavizo.btgame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 报告滚动位置的 ScrollView：到顶、到底（每次到达一次）、拖动状态与偏移。
 */
public class StickyHeaderScrollView extends ScrollView {

    public interface OnScrollListener {
        void onTopArrived();

        void onBottomArrived();

        void onScrollStateChanged(ScrollView view, int scrollState);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollListener mOnScrollListener;
    /**
     * Starts idle and uses the AbsListView scroll state constants.
     */
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public StickyHeaderScrollView(Context context) {
        super(context);
    }

    public StickyHeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener, no edge checks are made.
        if (mOnScrollListener == null) {
            return;
        }
        mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
        // Fires only when moving from a positive offset to zero or less, so repeated callbacks at
        // the top do not fire it again.
        if (t <= 0 && oldt > 0) {
            mOnScrollListener.onTopArrived();
        }
        View child = getChildAt(0);
        if (child != null) {
            // The bottom offset is the child height minus the viewport height. For example, a
            // 2000px child in an 800px view gives 1200, and the event fires when t goes from below
            // 1200 to 1200 or more.
            int bottom = child.getMeasuredHeight() - getHeight();
            if (t >= bottom && oldt < bottom) {
                mOnScrollListener.onBottomArrived();
            }
        }
    }

    /**
     * 子布局的高度不带提示值（同 NestedScrollView），其中的列表才会排出全部行。
     */
    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        // Width is built from the parent spec minus padding, margins and used width. Height is
        // UNSPECIFIED with size 0, so the child takes its full wanted height; heightSpec and
        // heightUsed are ignored.
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        child.measure(getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only MOVE and UP/CANCEL change the state, so scrolling that carries on after the finger
        // lifts is reported as idle.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The listener hears only real changes, so a run of MOVE events gives one callback.
     */
    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, state);
            }
        }
    }
}
