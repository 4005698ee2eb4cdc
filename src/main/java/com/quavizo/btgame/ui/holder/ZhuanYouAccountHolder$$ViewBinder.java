/*
 * Binds the required tv_account view into ZhuanYouAccountHolder's mTvAccount field and clears it
 * on unbind, so the holder keeps no reference to the row's view.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavizo.btgame.R;

public class ZhuanYouAccountHolder$$ViewBinder<T extends ZhuanYouAccountHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, R.id.tv_account, "field 'mTvAccount'");
  }

  @Override
  public void unbind(T target) {
    target.mTvAccount = null;
  }
}
