/*
 * Wires ApplyNewRewardFragment to its inflated layout. bind looks up four required views by id and
 * casts them into the fragment's fields. It also attaches debounced click listeners to five more
 * views, which forward to the fragment's switchTab, rewardRecord, addButton1 and addButton2
 * methods. unbind clears only the four view fields, and the click listeners stay on the views.
 */
package com.quavizo.btgame.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgame.R;

public class ApplyNewRewardFragment$$ViewBinder<T extends ApplyNewRewardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View rootView;
        View layoutNoData;
        View ivNoData;


        View view;

        // findRequiredView fails when the id is missing from source, so every id looked up here
        // must exist in the layout being bound.
        rootView = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = (LinearLayout) finder.castView(rootView, R.id.rootView, "field 'rootView'");

        layoutNoData = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
        target.layoutNoData = (FrameLayout) finder.castView(layoutNoData, R.id.layout_no_data, "field 'layoutNoData'");

        ivNoData = finder.findRequiredView(source, R.id.iv_no_data, "field 'ivNoData'");
        target.ivNoData = (ImageView) finder.castView(ivNoData, R.id.iv_no_data, "field 'ivNoData'");

        // The swipe layout is fetched through the ivNoData local, which only holds the view until
        // it is cast, so target.ivNoData assigned above keeps its own view.
        ivNoData = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(ivNoData, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");



        // Both tabs share switchTab, which tells them apart by the clicked view's id, and
        // DebouncingOnClickListener drops rapid repeat clicks before they reach the fragment.
        view = finder.findRequiredView(source, R.id.tab_rebate_application, "method 'switchTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTab(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tab_rebate_guide, "method 'switchTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTab(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_apply_record, "method 'rewardRecord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rewardRecord();
            }
        });

        view = finder.findRequiredView(source,R.id.add_button_1,"method 'addButton1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addButton1();
            }
        });

        view = finder.findRequiredView(source,R.id.add_button_2,"method 'addButton2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addButton2();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the view references so the fragment does not hold views after teardown; the
        // listeners set in bind are left attached to their views.
        target.rootView = null;
        target.layoutNoData = null;
        target.ivNoData = null;
        target.mSwipeRefreshLayout = null;
    }
}
