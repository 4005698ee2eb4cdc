/*
 * A notice bar that keeps two item views from the adapter stacked in a FrameLayout: the current
 * one visible and the next one hidden. After start, a runnable rolls every INTERVAL ms when there
 * are at least two items. Each roll binds the next item, slides it up from below while the current
 * one slides out the top, then swaps the two references. The started flag survives detaching, so
 * reattaching resumes rolling; setAdapter stops rolling, so start has to be called again after it.
 */
package com.quavizo.btgame.widget.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 滚动公告栏：启动后每隔 INTERVAL 毫秒向上滚出下一条。
 */
public class AdverView extends FrameLayout {

    /**
     * Milliseconds between rolls.
     */
    private static final int INTERVAL = 3000;
    /**
     * Milliseconds each slide animation lasts, well inside INTERVAL.
     */
    private static final int DURATION = 300;

    private AdViewAdapter mAdapter;
    private View mCurrentView;
    private View mNextView;
    /**
     * Index of the item shown in mCurrentView.
     */
    private int mPosition;
    /**
     * Set by start and cleared by stop; detaching does not clear it.
     */
    private boolean mStarted;

    private final Runnable mRollRunnable = new Runnable() {
        @Override
        public void run() {
            rollNext();
            // Rescheduling after each roll keeps an even INTERVAL cadence until the callbacks are
            // removed.
            postDelayed(this, INTERVAL);
        }
    };

    public AdverView(Context context) {
        super(context);
    }

    public AdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(AdViewAdapter adapter) {
        // Stops any roll of the previous adapter and clears the started flag before the views are
        // replaced.
        stop();
        removeAllViews();
        mAdapter = adapter;
        mPosition = 0;
        mCurrentView = adapter.getView(this);
        mNextView = adapter.getView(this);
        // Only the current view is bound now; the next view is bound just before each roll.
        adapter.setItem(mCurrentView, adapter.getItem(0));
        mNextView.setVisibility(GONE);
        // The next view is added first so the current view is drawn above it.
        addView(mNextView);
        addView(mCurrentView);
    }

    public void start() {
        // Removing first keeps repeated start calls from queuing extra runnables.
        removeCallbacks(mRollRunnable);
        mStarted = true;
        // With zero or one item, start only sets the flag and nothing rolls.
        if (mAdapter != null && mAdapter.getCount() > 1) {
            postDelayed(mRollRunnable, INTERVAL);
        }
    }

    public void stop() {
        mStarted = false;
        removeCallbacks(mRollRunnable);
    }

    @SuppressWarnings("unchecked")
    private void rollNext() {
        if (mAdapter == null || mAdapter.getCount() < 2) {
            return;
        }
        // Wraps around: with 3 items the position goes 0, 1, 2, 0.
        mPosition = (mPosition + 1) % mAdapter.getCount();
        mAdapter.setItem(mNextView, mAdapter.getItem(mPosition));
        final View out = mCurrentView;
        View in = mNextView;
        // Both slides move one full view height: the incoming view starts one height below and the
        // outgoing one ends one height above.
        int h = getHeight();
        in.setVisibility(VISIBLE);
        in.setTranslationY(h);
        in.animate().translationY(0).setDuration(DURATION).start();
        // The outgoing view is hidden when its animation ends, so it stays hidden until it is
        // reused as the next view.
        out.animate().translationY(-h).setDuration(DURATION).withEndAction(() -> out.setVisibility(GONE)).start();
        // Swapping the roles lets the same two views serve every roll.
        mCurrentView = in;
        mNextView = out;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if start was in effect before detaching.
        if (mStarted) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending rolls without clearing mStarted, so they resume on attach.
        removeCallbacks(mRollRunnable);
    }
}
