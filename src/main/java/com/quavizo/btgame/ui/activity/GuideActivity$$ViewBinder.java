/*
 * Connects GuideActivity's layout to its fields: bind finds the required view with id image,
 * stores it in imageView and sends its clicks through ButterKnife's debouncing listener to
 * imageClick, while unbind sets that field back to null.
 */
package com.quavizo.btgame.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView' and method 'imageClick'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
  }
}
