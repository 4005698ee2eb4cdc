/*
 * Connects a GiftHolder to its gift row. The card-name, stock, detail-link and receive-button
 * views are found by id and stored, and unbind clears all four. The detail link and the receive
 * button each get one debouncing click listener.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;

public class GiftHolder$$ViewBinder<T extends com.quavizo.btgame.ui.holder.GiftHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_game_name, "field 'tvGameName'");
    target.tvGameName = finder.castView(view, R.id.tv_game_name, "field 'tvGameName'");
    view = finder.findRequiredView(source, R.id.tv_game_card_left, "field 'tvGameCardLeft'");
    target.tvGameCardLeft = finder.castView(view, R.id.tv_game_card_left, "field 'tvGameCardLeft'");
    // Two handlers are bound to the detail link, so one click calls cardDetail and then
    // showCardDetail, in that order.
    view = finder.findRequiredView(source, R.id.tv_card_detail, "field 'tvCardDetail', method 'cardDetail', and method 'showCardDetail'");
    target.tvCardDetail = finder.castView(view, R.id.tv_card_detail, "field 'tvCardDetail'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View view) {
          target.cardDetail();
          target.showCardDetail();
        }
      });
    // Taps on the receive button go to cardReceive, which passes the card id to the host.
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tvReceive' and method 'cardReceive'");
    target.tvReceive = finder.castView(view, R.id.tv_receive, "field 'tvReceive'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View view) {
          target.cardReceive();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvGameName = null;
    target.tvGameCardLeft = null;
    target.tvCardDetail = null;
    target.tvReceive = null;
  }
}
