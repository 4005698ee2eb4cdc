/*
 * Wires the reward-application screen's click targets to its handler methods. bind looks up four
 * required views in the inflated layout and gives each a debounced click listener that calls one
 * public method on the fragment. Those views are the server-history link, the record link, the
 * commit button and the clear icon. No fields of the target are assigned, so unbind has nothing to
 * undo.
 */
package com.quavizo.btgame.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;

public class ApplyRewardFragment$$ViewBinder<T extends com.quavizo.btgame.ui.fragment.ApplyRewardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is absent, so a layout
        // missing any of these four views fails here at bind time.
        view = (View) finder.findRequiredView(source, R.id.tv_history, "method 'chooseServer'");
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // which keeps a double tap from opening two pages or committing twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.chooseServer();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.tv_apply_record, "method 'rewardRecord'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.rewardRecord();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.btn_commit, "method 'commit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.commit();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.iv_closed, "method 'clearAmount'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.clearAmount();
                    }
                });
    }

    /**
     * Left empty because bind only attaches listeners and stores no references on the target.
     */
    @Override
    public void unbind(T target) {
    }
}
