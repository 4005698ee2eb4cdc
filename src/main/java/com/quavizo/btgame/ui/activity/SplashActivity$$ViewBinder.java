/*
 * Binds SplashActivity's four annotated views in one pass. For each required id it finds the view,
 * casts it to the field's type and stores it on the target. The skip text view also gets a
 * debouncing click listener that calls skip. If a required view is missing, findRequiredView fails
 * during bind instead of leaving the field null. unbind nulls the same four fields, so the
 * activity drops its view references.
 */
package com.quavizo.btgame.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;
import com.quavizo.btgame.widget.imageview.BaseImageView;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.img_welcome, "field 'img_welcome'");
    target.img_welcome = finder.castView(view, R.id.img_welcome, "field 'img_welcome'");
    view = finder.findRequiredView(source, R.id.fl_welcome, "field 'flWelcome'");
    target.flWelcome = finder.castView(view, R.id.fl_welcome, "field 'flWelcome'");
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'skip'");
    target.mTvSkip = finder.castView(view, R.id.tv_skip, "field 'mTvSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.img_welcome = null;
    target.flWelcome = null;
    target.mTvSkip = null;
  }
}
