/*
 * Connects GameDetailFragment's layout to its fields and click handlers. bind looks each view up
 * by id in the source object through the given Finder. Where the field is narrower than View it
 * casts the view, then stores it on the target. For clickable ids it attaches a debouncing
 * listener that calls the matching target method. unbind clears the same fourteen fields that bind
 * sets and leaves the click listeners on the views.
 */
package com.quavizo.btgame.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;

public class GameDetailFragment$$ViewBinder<T extends com.quavizo.btgame.ui.fragment.GameDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup, and each listener is attached to the view just
    // found, so a lookup and the listener after it must stay next to each other.
    View view;
    // findRequiredView fails instead of returning null when no view has the id; the quoted text
    // names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.fl_correct_page, "field 'flCorrectPage'");
    target.flCorrectPage = finder.castView(view, R.id.fl_correct_page, "field 'flCorrectPage'");
    view = finder.findRequiredView(source, R.id.fl_error_page, "field 'flErrorPage' and method 'onClickErrorPage'");
    target.flErrorPage = finder.castView(view, R.id.fl_error_page, "field 'flErrorPage'");
    // A tap on the error page goes to onClickErrorPage, which sends the detail request again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickErrorPage();
      }
    });
    // Stored without castView because the field is declared as a plain View; lineTab1 to lineTab3
    // below follow the same pattern.
    view = finder.findRequiredView(source, R.id.view_download_tip, "field 'viewDownloadTip'");
    target.viewDownloadTip = view;
    view = finder.findRequiredView(source, R.id.recyclerView_server, "field 'recyclerViewServer'");
    target.recyclerViewServer = finder.castView(view, R.id.recyclerView_server, "field 'recyclerViewServer'");
    view = finder.findRequiredView(source, R.id.recyclerView_activity, "field 'recyclerViewActivity'");
    target.recyclerViewActivity = finder.castView(view, R.id.recyclerView_activity, "field 'recyclerViewActivity'");
    view = finder.findRequiredView(source, R.id.fl_bt, "field 'flBT'");
    target.flBT = finder.castView(view, R.id.fl_bt, "field 'flBT'");
    view = finder.findRequiredView(source, R.id.fl_top_up_activities, "field 'flTopUpActivity'");
    target.flTopUpActivity = finder.castView(view, R.id.fl_top_up_activities, "field 'flTopUpActivity'");
    view = finder.findRequiredView(source, R.id.fl_introduce, "field 'flIntroduce'");
    target.flIntroduce = finder.castView(view, R.id.fl_introduce, "field 'flIntroduce'");
    view = finder.findRequiredView(source, R.id.line_tab_1, "field 'lineTab1'");
    target.lineTab1 = view;
    view = finder.findRequiredView(source, R.id.line_tab_2, "field 'lineTab2'");
    target.lineTab2 = view;
    view = finder.findRequiredView(source, R.id.line_tab_3, "field 'lineTab3'");
    target.lineTab3 = view;
    view = finder.findRequiredView(source, R.id.tv_game_bt, "field 'tvGameBT' and method 'switchTab'");
    target.tvGameBT = finder.castView(view, R.id.tv_game_bt, "field 'tvGameBT'");
    // All three tab labels share switchTab and pass the clicked view, which switchTab tells apart
    // by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_game_activity, "field 'tvGameActivity' and method 'switchTab'");
    target.tvGameActivity = finder.castView(view, R.id.tv_game_activity, "field 'tvGameActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_game_info, "field 'tvGameInfo' and method 'switchTab'");
    target.tvGameInfo = finder.castView(view, R.id.tv_game_info, "field 'tvGameInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    // Ids bound only for a click, such as iv_share, get no field and so have nothing to clear in
    // unbind.
    view = finder.findRequiredView(source, R.id.iv_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_gift, "method 'getGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getGift();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_attend, "method 'attend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attend();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_download_manager, "method 'goToDownloadManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDownloadManager();
      }
    });
    // fl_download and download_progress both call download(), so a tap on either one starts the
    // same action.
    view = finder.findRequiredView(source, R.id.fl_download, "method 'download'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download();
      }
    });
    view = finder.findRequiredView(source, R.id.download_progress, "method 'download'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set so the fragment stops holding the old views; the click
    // listeners stay on the views themselves.
    target.flCorrectPage = null;
    target.flErrorPage = null;
    target.viewDownloadTip = null;
    target.recyclerViewServer = null;
    target.recyclerViewActivity = null;
    target.flBT = null;
    target.flTopUpActivity = null;
    target.flIntroduce = null;
    target.lineTab1 = null;
    target.lineTab2 = null;
    target.lineTab3 = null;
    target.tvGameBT = null;
    target.tvGameActivity = null;
    target.tvGameInfo = null;
  }
}
