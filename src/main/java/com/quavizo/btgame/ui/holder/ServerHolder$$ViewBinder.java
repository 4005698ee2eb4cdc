/*
 * Binds ServerHolder's six view fields and makes both the game icon and the download button call
 * gameDetail through debouncing click listeners. The download button gets a listener but is stored
 * in no field, so unbind clears only the six bound fields.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;
import com.quavizo.btgame.widget.imageview.RoundImageView;

public class ServerHolder$$ViewBinder<T extends ServerHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so the listener sits on the same
    // view instance that gameIconIV holds.
    view = finder.findRequiredView(source, R.id.gameIconIV, "field 'gameIconIV' and method 'gameDetail'");
    target.gameIconIV = finder.castView(view, R.id.gameIconIV, "field 'gameIconIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gameDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_game_name, "field 'tvGameName'");
    target.tvGameName = finder.castView(view, R.id.tv_game_name, "field 'tvGameName'");
    view = finder.findRequiredView(source, R.id.tv_game_type, "field 'tvGameType'");
    target.tvGameType = finder.castView(view, R.id.tv_game_type, "field 'tvGameType'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_server, "field 'tvServer'");
    target.tvServer = finder.castView(view, R.id.tv_server, "field 'tvServer'");
    // This lookup is required like the others, so a layout lacking tv_download fails at bind time
    // even though no field keeps the view.
    view = finder.findRequiredView(source, R.id.tv_download, "method 'gameDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gameDetail();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.gameIconIV = null;
    target.tvGameName = null;
    target.tvGameType = null;
    target.tvRate = null;
    target.tvTime = null;
    target.tvServer = null;
  }
}
