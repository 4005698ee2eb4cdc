/*
 * Wires the rebate row's apply area to the holder's applyReward through a debouncing click
 * listener. No fields are bound, so unbind has nothing to clear.
 */
package com.quavizo.btgame.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;

public class RebateGameListHolder$$ViewBinder<T extends RebateGameListHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if the layout lacks ll_apply_reward, so every layout
        // used with this holder must contain it.
        view = finder.findRequiredView(source, R.id.ll_apply_reward, "method 'applyReward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyReward();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
