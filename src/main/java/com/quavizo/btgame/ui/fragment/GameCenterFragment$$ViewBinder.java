/*
 * Connects a GameCenterFragment to the views of its inflated layout. bind looks up each view by id
 * through the Finder, casts it into the matching field of the target, and attaches click listeners
 * that call the fragment's handlers. unbind sets those fields back to null. bind has to run on a
 * layout that contains every id listed here before the fragment reads any of these fields, and
 * after unbind the fields are null again.
 */
package com.quavizo.btgame.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;

/**
 * The type bound T is GameCenterFragment or a subclass, so the generated code can write the
 * package-private fields and call the fragment's click methods directly.
 */
public class GameCenterFragment$$ViewBinder<T extends GameCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when no view with this id is found under
    // source, so every id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.rg_tab_layout, "field 'rgTabLayout'");
    target.rgTabLayout = finder.castView(view, R.id.rg_tab_layout, "field 'rgTabLayout'");
    // All five tab buttons forward to the same filterTabSwitch and pass the clicked view as p0,
    // and the fragment tells them apart by that view's id.
    view = finder.findRequiredView(source, R.id.tab_new, "field 'tabNew' and method 'filterTabSwitch'");
    target.tabNew = finder.castView(view, R.id.tab_new, "field 'tabNew'");
    // DebouncingOnClickListener ignores a click that follows another too closely and calls doClick
    // only for the accepted one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.filterTabSwitch(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_hot, "field 'tabHot' and method 'filterTabSwitch'");
    target.tabHot = finder.castView(view, R.id.tab_hot, "field 'tabHot'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.filterTabSwitch(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_welfare, "field 'tabWelfare' and method 'filterTabSwitch'");
    target.tabWelfare = finder.castView(view, R.id.tab_welfare, "field 'tabWelfare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.filterTabSwitch(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_type, "field 'tabType' and method 'filterTabSwitch'");
    target.tabType = finder.castView(view, R.id.tab_type, "field 'tabType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.filterTabSwitch(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_litter, "field 'tabLitter' and method 'filterTabSwitch'");
    target.tabLitter = finder.castView(view, R.id.tab_litter, "field 'tabLitter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.filterTabSwitch(p0);
        }
      });
    // The download icon's handler takes no argument, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.iv_download_manager, "field 'ivDownloadManager' and method 'goToDownloadManager'");
    target.ivDownloadManager = finder.castView(view, R.id.iv_download_manager, "field 'ivDownloadManager'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goToDownloadManager();
        }
      });
    // The field is a plain View, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.view_download_tip, "field 'viewDownloadTip'");
    target.viewDownloadTip = view;
    view = finder.findRequiredView(source, R.id.lRecyclerView, "field 'mLRecyclerView'");
    target.mLRecyclerView = finder.castView(view, R.id.lRecyclerView, "field 'mLRecyclerView'");
    view = finder.findRequiredView(source, R.id.back_top, "field 'mBackTop'");
    target.mBackTop = finder.castView(view, R.id.back_top, "field 'mBackTop'");
    // ll_search is bound only for its click, so no field is set and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.ll_search, "method 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.search();
        }
      });
  }

  /**
   * Only the fields are nulled. The click listeners stay on the views, which still hold references
   * to target.
   */
  @Override public void unbind(T target) {
    target.rgTabLayout = null;
    target.tabNew = null;
    target.tabHot = null;
    target.tabWelfare = null;
    target.tabType = null;
    target.tabLitter = null;
    target.ivDownloadManager = null;
    target.viewDownloadTip = null;
    target.mLRecyclerView = null;
    target.mBackTop = null;
  }
}
