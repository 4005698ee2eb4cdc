/*
 * Lays out the given views in one horizontal row, replacing any previous children and giving each
 * a fixed right margin.
 */
package com.quavizo.btgame.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 单行标签：子视图横向排成一行。
 */
public class TagLinearLayout extends LinearLayout {

    /**
     * Five density-independent pixels converted to pixels, with the int cast truncating the
     * result: density 1.5 gives 7.5, which becomes 7.
     */
    private final int mSpacing;

    public TagLinearLayout(Context context) {
        this(context, null);
    }

    public TagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mSpacing = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    public void drawLayoutViews(List<View> views) {
        // Because the row is cleared first, repeated calls replace it rather than append to it,
        // and an empty list leaves the row empty.
        removeAllViews();
        for (View view : views) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = mSpacing;
            addView(view, lp);
        }
    }
}
