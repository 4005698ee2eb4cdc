package com.andexert.expandablelayout.library;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the ExpandableLayout library (com.andexert.expandablelayout.library), written from
 * the app's calls: a vertical layout of a header and a content container. The content is hidden
 * until {@link #show()}; a tap on the header opens or closes it (and tells the listener). Callers
 * put their views into {@link #getHeaderLayout()} and {@link #getContentLayout()}. Inside an
 * ExpandableLayoutListView opening one by a tap closes the others (their listeners are told).
 */
public class ExpandableLayout extends LinearLayout {

    private final FrameLayout mHeaderLayout;
    private final FrameLayout mContentLayout;
    private boolean mOpened;
    private OnExpandListener2 mListener;

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mHeaderLayout = new FrameLayout(context);
        mContentLayout = new FrameLayout(context);
        mContentLayout.setVisibility(GONE);
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mContentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderLayout.setOnClickListener(v -> toggle());
    }

    public FrameLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void show() {
        mOpened = true;
        mContentLayout.setVisibility(VISIBLE);
    }

    public void hide() {
        mOpened = false;
        mContentLayout.setVisibility(GONE);
    }

    public void setOnExpandListener(OnExpandListener2 listener) {
        mListener = listener;
    }

    /**
     * Closes and tells the listener (another row of the list was opened).
     */
    void closeByList() {
        hide();
        if (mListener != null) {
            mListener.onExpand(false, this);
        }
    }

    /**
     * What a header tap does: open or close, close the other rows of the list, tell the listener.
     */
    void toggle() {
        if (mOpened) {
            hide();
        } else {
            show();
            for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                if (p instanceof ExpandableLayoutListView) {
                    ((ExpandableLayoutListView) p).hideOthers(this);
                    break;
                }
            }
        }
        if (mListener != null) {
            mListener.onExpand(mOpened, this);
        }
    }
}
