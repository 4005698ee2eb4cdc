/*
 * Callback receiving the clicked item view and its data item.
 */
package com.quavizo.btgame.widget.adview;

import android.view.View;

public interface OnAdViewItemClickListener{
    void onItemClick(View view, Object object);
}
