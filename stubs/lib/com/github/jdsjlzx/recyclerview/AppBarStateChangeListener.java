package com.github.jdsjlzx.recyclerview;

import android.support.design.widget.AppBarLayout;

/**
 * Stand-in for LRecyclerView's AppBarLayout helper (com.github.jdsjlzx.recyclerview), written from
 * the app's calls: reports EXPANDED (offset 0), COLLAPSED (scrolled its whole range) or IDLE (in
 * between), once per change.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
