/*
 * Looks up the required text view and stores it in SearchGameNameHolder's text field, then nulls
 * that field on unbind. A layout without that id fails at bind time.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavizo.btgame.R;

public class SearchGameNameHolder$$ViewBinder<T extends SearchGameNameHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override
  public void unbind(T target) {
    target.text = null;
  }
}
