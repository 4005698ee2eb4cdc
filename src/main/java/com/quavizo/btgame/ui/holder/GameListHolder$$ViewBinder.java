/*
 * Wires a GameListHolder to the views of one game-list row. bind looks up each required view by
 * id, casts it to the field's type and stores it on the target, and unbind clears the same twelve
 * fields. Both the row root and the pushed-figure container send clicks to the holder's single
 * itemClick method, so a tap on either layout has the same effect. The description strings given
 * to the finder name the field and method involved, and they appear in the error raised when a
 * view is absent or has the wrong type.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;
import com.quavizo.btgame.widget.imageview.BaseImageView;
import com.quavizo.btgame.widget.tag.TagCloudLayout;

public class GameListHolder$$ViewBinder<T extends com.quavizo.btgame.ui.holder.GameListHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view. Every lookup is required, so the row layout must contain all twelve
   * ids, including those of both the regular layout and the banner layout, or binding throws.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_cloud_layout, "field 'tagCloudLayout'");
    target.tagCloudLayout = finder.castView(view, R.id.tag_cloud_layout, "field 'tagCloudLayout'");
    view = finder.findRequiredView(source, R.id.gameIconIV, "field 'gameIconIV'");
    target.gameIconIV = finder.castView(view, R.id.gameIconIV, "field 'gameIconIV'");
    view = finder.findRequiredView(source, R.id.tv_game_name, "field 'tvGameName'");
    target.tvGameName = finder.castView(view, R.id.tv_game_name, "field 'tvGameName'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_apply_reward, "field 'tvApplyReward'");
    target.tvApplyReward = finder.castView(view, R.id.tv_apply_reward, "field 'tvApplyReward'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
    // The listener goes on the same view that was just stored. DebouncingOnClickListener drops
    // rapid repeat clicks, so a quick double tap does not call itemClick twice.
    view = finder.findRequiredView(source, R.id.ll_rootview, "field 'llRootview' and method 'itemClick'");
    target.llRootview = finder.castView(view, R.id.ll_rootview, "field 'llRootview'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View view) {
          target.itemClick();
        }
      });
    // This is the second way into itemClick. It is used when setDatas shows the pushed-figure
    // layout in place of the root layout.
    view = finder.findRequiredView(source, R.id.ll_game_figure_push, "field 'llGameFigurePush' and method 'itemClick'");
    target.llGameFigurePush = finder.castView(view, R.id.ll_game_figure_push, "field 'llGameFigurePush'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View view) {
          target.itemClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_figure_push, "field 'ivFigurePush'");
    target.ivFigurePush = finder.castView(view, R.id.iv_figure_push, "field 'ivFigurePush'");
    view = finder.findRequiredView(source, R.id.tv_game_title, "field 'tvGameTitle'");
    target.tvGameTitle = finder.castView(view, R.id.tv_game_title, "field 'tvGameTitle'");
    view = finder.findRequiredView(source, R.id.tv_id_tag, "field 'tvIdTag'");
    target.tvIdTag = finder.castView(view, R.id.tv_id_tag, "field 'tvIdTag'");
    view = finder.findRequiredView(source, R.id.iv_speed_tag, "field 'ivSpeedTag'");
    target.ivSpeedTag = finder.castView(view, R.id.iv_speed_tag, "field 'ivSpeedTag'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer points at the row's views. unbind
   * does not remove the click listeners attached in bind.
   */
  @Override public void unbind(T target) {
    target.tagCloudLayout = null;
    target.gameIconIV = null;
    target.tvGameName = null;
    target.tvTag = null;
    target.tvApplyReward = null;
    target.llTag = null;
    target.llRootview = null;
    target.llGameFigurePush = null;
    target.ivFigurePush = null;
    target.tvGameTitle = null;
    target.tvIdTag = null;
    target.ivSpeedTag = null;
  }
}
