package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.github.jdsjlzx.OnRecyclerViewItemClickListener;

/**
 * Item click listener for a list. It passes the view, the position i and the item object unchanged
 * to _lambda$initLists$2 on the activity.
 */
final class InitListsItemClickListener2 implements OnRecyclerViewItemClickListener {
    private final GameDetailActivity activity;

    private InitListsItemClickListener2(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static OnRecyclerViewItemClickListener createInstance(GameDetailActivity gameDetailActivity) {
        return new InitListsItemClickListener2(gameDetailActivity);
    }

    public static OnRecyclerViewItemClickListener lambdaFactory$(GameDetailActivity gameDetailActivity) {
        return new InitListsItemClickListener2(gameDetailActivity);
    }

    public void onItemClick(View view, int i, Object obj) {
        this.activity._lambda$initLists$2(view, i, obj);
    }
}
