/*
 * Binds GameListFragment's two view fields: bind looks up the required lRecyclerView and back_top
 * views by ID in the given source and casts them into the target's fields, and unbind sets both
 * back to null so the fragment no longer holds the views.
 */
package com.quavizo.btgame.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.quavizo.btgame.R;

public class GameListFragment$$ViewBinder<T extends GameListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lRecyclerView, "field 'mLRecyclerView'");
        target.mLRecyclerView = finder.castView(view, R.id.lRecyclerView, "field 'mLRecyclerView'");
        view = finder.findRequiredView(source, R.id.back_top, "field 'mBackTop'");
        target.mBackTop = finder.castView(view, R.id.back_top, "field 'mBackTop'");
    }

    @Override public void unbind(T target) {
        target.mLRecyclerView = null;
        target.mBackTop = null;
    }
}
