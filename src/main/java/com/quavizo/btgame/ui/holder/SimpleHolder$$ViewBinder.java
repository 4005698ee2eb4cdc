/*
 * Binds SimpleHolder's tv text view and its line view, both required. line is kept as a plain
 * View, so it is stored without a cast. unbind nulls both fields.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavizo.btgame.R;

public class SimpleHolder$$ViewBinder<T extends SimpleHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    target.tv = null;
    target.line = null;
  }
}
