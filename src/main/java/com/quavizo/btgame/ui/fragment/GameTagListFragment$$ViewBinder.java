/*
 * Binds the fragment's list and back-to-top views by id and routes taps on tv_search to the
 * fragment's search(). bind must run before those fields are used, and unbind clears them again.
 */
package com.quavizo.btgame.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.quavizo.btgame.R;

public class GameTagListFragment$$ViewBinder<T extends GameTagListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the id is absent, so a layout
    // without these ids stops binding here.
    view = finder.findRequiredView(source, R.id.lRecyclerView, "field 'mLRecyclerView'");
    target.mLRecyclerView = finder.castView(view, R.id.lRecyclerView, "field 'mLRecyclerView'");
    view = finder.findRequiredView(source, R.id.back_top, "field 'mBackTop'");
    target.mBackTop = finder.castView(view, R.id.back_top, "field 'mBackTop'");
    // tv_search gets only a debounced click listener and no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLRecyclerView = null;
    target.mBackTop = null;
  }
}
