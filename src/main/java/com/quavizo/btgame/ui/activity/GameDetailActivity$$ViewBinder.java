/*
 * Attaches handlers on the target activity to eleven views found in source when bind runs: one
 * checked-change listener on cb_attention and ten debounced click listeners. findRequiredView
 * fails when a view is absent, and the quoted method name is the description it gives for that
 * view.
 */
package com.quavizo.btgame.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;

public class GameDetailActivity$$ViewBinder<T extends GameDetailActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        ((CompoundButton) finder.findRequiredView(source, R.id.cb_attention, "method 'gameCollection'")).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // This fires on every change of checked state, including one made by setChecked from
            // code. It passes the button and its new state to gameCollection.
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.gameCollection(p0, p1);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_game_gift, "method 'switchTab'")).setOnClickListener(new DebouncingOnClickListener() {
            // ButterKnife's DebouncingOnClickListener drops any click that arrives before the main
            // thread has run the re-enable posted after the last accepted click. That holds across
            // all such listeners, so a quick second tap on any bound view is ignored.
            public void doClick(View p0) {
                target.switchTab(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_game_activity, "method 'switchTab'")).setOnClickListener(new DebouncingOnClickListener() {
            // Three tab views share switchTab, and the clicked view passed in is the only way that
            // method can tell which tab was tapped.
            public void doClick(View p0) {
                target.switchTab(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_game_info, "method 'switchTab'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.switchTab(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_apply_reward, "method 'applyRward'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // The clicked view is dropped here because applyRward takes no arguments.
                // downloadMore and applyFirstCharge below do the same.
                target.applyRward();
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_download_more, "method 'downloadMore'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.downloadMore();
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_apply_first_charge, "method 'applyFirstCharge'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.applyFirstCharge();
            }
        });
        ((View) finder.findRequiredView(source, R.id.fl_download, "method 'download'")).setOnClickListener(new DebouncingOnClickListener() {
            // fl_download and download_progress both call download, so a tap on either area starts
            // the same action.
            public void doClick(View p0) {
                target.download();
            }
        });
        ((View) finder.findRequiredView(source, R.id.download_progress, "method 'download'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.download();
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_download_manager, "method 'goToDownloadManager'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.goToDownloadManager();
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_share, "method 'share'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    /**
     * This is left empty because bind stores no view references on target, so there is nothing to
     * clear. The listeners stay on their views.
     */
    public void unbind(T target) {
    }
}
