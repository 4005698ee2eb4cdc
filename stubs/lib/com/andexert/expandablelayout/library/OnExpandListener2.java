package com.andexert.expandablelayout.library;

import android.view.View;

/**
 * Stand-in for the ExpandableLayout library's listener (com.andexert.expandablelayout.library),
 * written from the app's calls. Told when a tap opens (isExpand true) or closes an
 * ExpandableLayout; view is that ExpandableLayout.
 */
public interface OnExpandListener2 {
    void onExpand(boolean isExpand, View view);
}
