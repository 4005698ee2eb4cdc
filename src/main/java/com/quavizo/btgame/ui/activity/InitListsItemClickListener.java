package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.github.jdsjlzx.OnRecyclerViewItemClickListener;

/**
 * Item click listener for a list. It passes the view, the position and the item unchanged
 * to onActivityItemClick on the activity.
 */
final class InitListsItemClickListener implements OnRecyclerViewItemClickListener {
    private final GameDetailActivity activity;

    private InitListsItemClickListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    private static OnRecyclerViewItemClickListener createInstance(GameDetailActivity gameDetailActivity) {
        return new InitListsItemClickListener(gameDetailActivity);
    }

    public static OnRecyclerViewItemClickListener create(GameDetailActivity gameDetailActivity) {
        return new InitListsItemClickListener(gameDetailActivity);
    }

    public void onItemClick(View view, int position, Object data) {
        this.activity.onActivityItemClick(view, position, data);
    }
}
