/*
 * Relays an expand or collapse from one expandable FAQ layout to the activity's onFaqExpand,
 * passing the layout fixed at construction ahead of the expanded flag and view.
 */
package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.andexert.expandablelayout.library.OnExpandListener2;

final class CpsFaqExpandListener implements OnExpandListener2 {
    private final CpsGameDetailActivity activity;
    private final ExpandableLayout layout;

    private CpsFaqExpandListener(CpsGameDetailActivity activity, ExpandableLayout expandableLayout) {
        this.activity = activity;
        this.layout = expandableLayout;
    }

    /**
     * Each call builds a new instance, so every layout gets a listener bound to itself rather than
     * a shared one.
     */
    public static OnExpandListener2 create(CpsGameDetailActivity activity, ExpandableLayout expandableLayout) {
        return new CpsFaqExpandListener(activity, expandableLayout);
    }

    @Override
    public void onExpand(boolean expanded, View view) {
        this.activity.onFaqExpand(this.layout, expanded, view);
    }
}
