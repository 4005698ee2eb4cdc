/*
 * Fills SearchGameHolder's six view fields from the row layout and makes both the discount label
 * and the game icon call toCpsDetail through debouncing click listeners. Each lookup is required,
 * so a layout missing any of these ids fails at bind time. unbind nulls the same six fields.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;
import com.quavizo.btgame.widget.imageview.BaseImageView;

public class SearchGameHolder$$ViewBinder<T extends SearchGameHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_apply_reward, "field 'btnDiscount' and method 'toCpsDetail'");
    target.btnDiscount = finder.castView(view, R.id.tv_apply_reward, "field 'btnDiscount'");
    // The listener goes on the view just cast into btnDiscount, before the local variable is
    // reused for the icon lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCpsDetail();
      }
    });
    // The icon and the discount label share one handler, so a tap on either opens the same game
    // detail.
    view = finder.findRequiredView(source, R.id.gameIconIV, "field 'gameIconIV' and method 'toCpsDetail'");
    target.gameIconIV = finder.castView(view, R.id.gameIconIV, "field 'gameIconIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCpsDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_game_name, "field 'tvGameName'");
    target.tvGameName = finder.castView(view, R.id.tv_game_name, "field 'tvGameName'");
    view = finder.findRequiredView(source, R.id.tv_game_platform, "field 'tvGamePlatform'");
    target.tvGamePlatform = finder.castView(view, R.id.tv_game_platform, "field 'tvGamePlatform'");
    view = finder.findRequiredView(source, R.id.tv_game_type, "field 'tvGameType'");
    target.tvGameType = finder.castView(view, R.id.tv_game_type, "field 'tvGameType'");
    view = finder.findRequiredView(source, R.id.tv_game_size, "field 'tvGameSize'");
    target.tvGameSize = finder.castView(view, R.id.tv_game_size, "field 'tvGameSize'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind. The click listeners stay attached to the views.
    target.btnDiscount = null;
    target.gameIconIV = null;
    target.tvGameName = null;
    target.tvGamePlatform = null;
    target.tvGameType = null;
    target.tvGameSize = null;
  }
}
