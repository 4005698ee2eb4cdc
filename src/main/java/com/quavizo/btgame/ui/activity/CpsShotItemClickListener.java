package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.github.jdsjlzx.OnRecyclerViewItemClickListener;

final class CpsShotItemClickListener implements OnRecyclerViewItemClickListener {
    /**
     * Captures nothing, so one shared instance serves every create call. Item clicks go
     * unchanged to the static onShotItemClick.
     */
    private static final CpsShotItemClickListener instance = new CpsShotItemClickListener();

    private CpsShotItemClickListener() {
    }

    public static OnRecyclerViewItemClickListener create() {
        return instance;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        CpsGameDetailActivity.onShotItemClick(view, position, item);
    }
}
