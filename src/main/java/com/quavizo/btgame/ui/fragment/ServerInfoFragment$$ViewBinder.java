/*
 * Connects ServerInfoFragment's annotated fields and click handlers to the views of its inflated
 * layout. bind looks up each view by id in source, casts it to the field's type and stores it on
 * target. On the three tab buttons and the fab it also sets a click listener that calls
 * target.switchTab or target.onClickFab. unbind clears the same six fields, and the listeners stay
 * on the views.
 */
package com.quavizo.btgame.ui.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;

public class ServerInfoFragment$$ViewBinder<T extends ServerInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.rg_server, "field 'rgServer'");
    target.rgServer = finder.castView(view, R.id.rg_server, "field 'rgServer'");
    view = finder.findRequiredView(source, R.id.tab_server_today, "field 'tabServerToday' and method 'switchTab'");
    target.tabServerToday = finder.castView(view, R.id.tab_server_today, "field 'tabServerToday'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.switchTab(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_server_tomorrow, "field 'tabServerTomorrow' and method 'switchTab'");
    target.tabServerTomorrow = finder.castView(view, R.id.tab_server_tomorrow, "field 'tabServerTomorrow'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.switchTab(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_server_history, "field 'tabServerHistory' and method 'switchTab'");
    target.tabServerHistory = finder.castView(view, R.id.tab_server_history, "field 'tabServerHistory'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.switchTab(view);
      }
    });
    // The pager gets no listener here, because ServerInfoFragment sets its own page listener.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onClickFab'");
    target.mFab = finder.castView(view, R.id.fab, "field 'mFab'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickFab();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared, and the fragment object itself stays usable.
    target.rgServer = null;
    target.tabServerToday = null;
    target.tabServerTomorrow = null;
    target.tabServerHistory = null;
    target.mViewPager = null;
    target.mFab = null;
  }
}
