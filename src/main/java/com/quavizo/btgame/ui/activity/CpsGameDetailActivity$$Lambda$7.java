package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.github.jdsjlzx.OnRecyclerViewItemClickListener;

final class CpsGameDetailActivity$$Lambda$7 implements OnRecyclerViewItemClickListener {
    /**
     * Captures nothing, so one shared instance serves every lambdaFactory$ call. Item clicks go
     * unchanged to the static _lambda$initList$3.
     */
    private static final CpsGameDetailActivity$$Lambda$7 instance = new CpsGameDetailActivity$$Lambda$7();

    private CpsGameDetailActivity$$Lambda$7() {
    }

    public static OnRecyclerViewItemClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        CpsGameDetailActivity._lambda$initList$3(view, position, item);
    }
}
