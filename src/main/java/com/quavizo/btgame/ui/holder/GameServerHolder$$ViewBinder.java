/*
 * Finds the server-name and time text views of a server row by id, stores them on
 * GameServerHolder, and clears both in unbind. No click listeners are attached.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavizo.btgame.R;

public class GameServerHolder$$ViewBinder<T extends com.quavizo.btgame.ui.holder.GameServerHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_server, "field 'tvServer'");
    target.tvServer = finder.castView(view, R.id.tv_server, "field 'tvServer'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.tvServer = null;
    target.tvTime = null;
  }
}
