package com.andexert.expandablelayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Stand-in for the ExpandableLayout library's list (com.andexert.expandablelayout.library), written
 * from the app's calls: a ListView whose rows hold ExpandableLayouts. A tap on a row opens or closes
 * its ExpandableLayout like a header tap; opening one closes the others.
 */
public class ExpandableLayoutListView extends ListView {

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        ExpandableLayout layout = find(view);
        if (layout != null) {
            layout.toggle();
        }
        return super.performItemClick(view, position, id);
    }

    void hideOthers(ExpandableLayout opened) {
        for (int i = 0; i < getChildCount(); i++) {
            ExpandableLayout layout = find(getChildAt(i));
            if (layout != null && layout != opened && layout.isOpened()) {
                layout.closeByList();
            }
        }
    }

    private static ExpandableLayout find(View view) {
        if (view instanceof ExpandableLayout) {
            return (ExpandableLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ExpandableLayout found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
