package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.andexert.expandablelayout.library.OnExpandListener2;

/**
 * Expand listener from setFAQList that remembers which ExpandableLayout it belongs to. The handler
 * therefore receives that layout along with the expanded flag and view.
 */
final class CpsGameDetailActivity$$Lambda$8 implements OnExpandListener2 {
    private final CpsGameDetailActivity arg$1;
    private final ExpandableLayout arg$2;

    private CpsGameDetailActivity$$Lambda$8(CpsGameDetailActivity activity, ExpandableLayout expandableLayout) {
        this.arg$1 = activity;
        this.arg$2 = expandableLayout;
    }

    private static OnExpandListener2 get$Lambda(CpsGameDetailActivity activity, ExpandableLayout expandableLayout) {
        return new CpsGameDetailActivity$$Lambda$8(activity, expandableLayout);
    }

    public static OnExpandListener2 lambdaFactory$(CpsGameDetailActivity activity, ExpandableLayout expandableLayout) {
        return new CpsGameDetailActivity$$Lambda$8(activity, expandableLayout);
    }

    @Override
    public void onExpand(boolean expanded, View view) {
        // The captured layout comes first, ahead of the callback's own arguments.
        this.arg$1._lambda$setFAQList$5(this.arg$2, expanded, view);
    }
}
