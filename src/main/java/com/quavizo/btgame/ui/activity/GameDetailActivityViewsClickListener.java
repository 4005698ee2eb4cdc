package com.quavizo.btgame.ui.activity;

import android.view.View;

import com.quavizo.btgame.model.bean.NewActivityInfoBean;

/**
 * Bound to one NewActivityInfoBean when created. Every click passes that same bean and the view to
 * onNewActivityClick, so a view shown for another bean needs a new listener.
 */
final class GameDetailActivityViewsClickListener implements View.OnClickListener {
    private final GameDetailActivity activity;
    private final NewActivityInfoBean bean;

    private GameDetailActivityViewsClickListener(GameDetailActivity gameDetailActivity, NewActivityInfoBean newActivityInfoBean) {
        this.activity = gameDetailActivity;
        this.bean = newActivityInfoBean;
    }

    private static View.OnClickListener createInstance(GameDetailActivity gameDetailActivity, NewActivityInfoBean newActivityInfoBean) {
        return new GameDetailActivityViewsClickListener(gameDetailActivity, newActivityInfoBean);
    }

    public static View.OnClickListener create(GameDetailActivity gameDetailActivity, NewActivityInfoBean newActivityInfoBean) {
        return new GameDetailActivityViewsClickListener(gameDetailActivity, newActivityInfoBean);
    }

    public void onClick(View view) {
        this.activity.onNewActivityClick(this.bean, view);
    }
}
