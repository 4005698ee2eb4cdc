/*
 * Binds the four text views of a reward-record row to GameRewardListHolder by id and clears them
 * again in unbind. Only the detail text view gets a click listener. That listener calls detail
 * through a debouncing listener, so quick repeated taps fire once.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;

public class GameRewardListHolder$$ViewBinder<T extends com.quavizo.btgame.ui.holder.GameRewardListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // This view is both stored in a field and made clickable. The finder's description names the
    // field and the detail method it serves.
    view = finder.findRequiredView(source, R.id.tv_game_reward_detail, "field 'tvGameRewardDetail' and method 'detail'");
    target.tvGameRewardDetail = finder.castView(view, R.id.tv_game_reward_detail, "field 'tvGameRewardDetail'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View view) {
          target.detail();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvTotal = null;
    target.tvTime = null;
    target.tvGameRewardDetail = null;
  }
}
