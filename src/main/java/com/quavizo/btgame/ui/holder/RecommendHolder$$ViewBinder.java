/*
 * Binds the required tv_text view into RecommendHolder's tvText field and clears that field on
 * unbind, so the holder drops its reference to the row's view.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavizo.btgame.R;

public class RecommendHolder$$ViewBinder<T extends RecommendHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
  }

  @Override
  public void unbind(T target) {
    target.tvText = null;
  }
}
