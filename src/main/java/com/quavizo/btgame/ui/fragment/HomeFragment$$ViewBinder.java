/*
 * Connects HomeFragment's annotated view fields and click methods to an inflated view hierarchy.
 * bind looks up each id in source through the Finder, casts it to the field's type and stores it
 * on the target. Three ids also get click listeners that call a fragment method. unbind clears the
 * twelve view fields again, so bind runs once per view hierarchy and unbind after that hierarchy
 * is gone.
 */
package com.quavizo.btgame.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is not
    // found in source, so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.recycler_new_game, "field 'recyclerViewNewGame'");
    target.recyclerViewNewGame = finder.castView(view, R.id.recycler_new_game, "field 'recyclerViewNewGame'");
    view = finder.findRequiredView(source, R.id.recycler_hot_game, "field 'recyclerViewHotGame'");
    target.recyclerViewHotGame = finder.castView(view, R.id.recycler_hot_game, "field 'recyclerViewHotGame'");
    view = finder.findRequiredView(source, R.id.id_overscrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.id_overscrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.fl_download, "field 'flDownload'");
    target.flDownload = finder.castView(view, R.id.fl_download, "field 'flDownload'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    // One view both fills profileImage and triggers toMine, so the listener is set on the same
    // looked-up view after the cast.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'toMine'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap calls toMine once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMine();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_download_manager, "field 'ivDownloadManager' and method 'goToDownloadManager'");
    target.ivDownloadManager = finder.castView(view, R.id.iv_download_manager, "field 'ivDownloadManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDownloadManager();
      }
    });
    view = finder.findRequiredView(source, R.id.view_download_tip, "field 'viewDownloadTip'");
    // viewDownloadTip and flHomeBottom are declared as plain View, so the found view is stored
    // without a cast.
    target.viewDownloadTip = view;
    view = finder.findRequiredView(source, R.id.fl_home_bottom, "field 'flHomeBottom'");
    target.flHomeBottom = view;
    view = finder.findRequiredView(source, R.id.iv_action_top, "field 'ivActionTop'");
    target.ivActionTop = finder.castView(view, R.id.iv_action_top, "field 'ivActionTop'");
    view = finder.findRequiredView(source, R.id.ll_home_top, "field 'llHomeTop'");
    target.llHomeTop = finder.castView(view, R.id.ll_home_top, "field 'llHomeTop'");
    view = finder.findRequiredView(source, R.id.ll_main_top, "field 'llMainTop'");
    target.llMainTop = finder.castView(view, R.id.ll_main_top, "field 'llMainTop'");
    // tv_cps_game has no field on the fragment; only its click is bound, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_cps_game, "method 'toCpsGame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCpsGame();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerViewNewGame = null;
    target.recyclerViewHotGame = null;
    target.scrollView = null;
    target.flDownload = null;
    target.mSwipeRefreshLayout = null;
    target.profileImage = null;
    target.ivDownloadManager = null;
    target.viewDownloadTip = null;
    target.flHomeBottom = null;
    target.ivActionTop = null;
    target.llHomeTop = null;
    target.llMainTop = null;
  }
}
