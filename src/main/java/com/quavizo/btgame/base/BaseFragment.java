/*
 * Fragment counterpart of BaseActivity: onCreateView inflates the layout, binds ButterKnife to the
 * root and then calls bindView, in that order. Title bar, progress dialog and login checks are
 * delegated to the host, which is cast to BaseActivity, so a subclass must only be hosted by a
 * BaseActivity.
 */
package com.quavizo.btgame.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;


import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment 基类：加载 getContentLayout()，ButterKnife 绑定后调用 bindView；提供标题栏、加载框与登录检查。
 */
public abstract class BaseFragment extends SupportFragment {

    protected Context mContext;
    /**
     * Null before onCreateView; findViewById then returns null instead of throwing.
     */
    private View mRootView;

    public abstract int getContentLayout();

    public abstract BasePresenter getPresenter();

    public abstract void bindView(Bundle savedInstanceState);

    protected String getBaseFragmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getContentLayout(), container, false);
        ButterKnife.bind(this, mRootView);
        bindView(savedInstanceState);
        return mRootView;
    }

    /**
     * 在本 Fragment 的根视图中查找。
     */
    protected View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public void initActionBackBarAndTitle(String title) {
        initActionBackBarAndTitle(title, true);
    }

    /**
     * 标题栏（layout_actionbar）：设置标题，返回键退出本 Fragment。
     */
    public void initActionBackBarAndTitle(String title, boolean showBack) {
        // Back pops this Fragment from the Fragmentation stack instead of finishing the host.
        BaseActivity.initActionBar(mRootView, title, showBack, v -> pop());
    }

    /**
     * 加载框、登录检查都交给所在的页面（MainActivity 或 FragmentHolderActivity，均为 BaseActivity）。
     */
    public void loading() {
        ((BaseActivity) _mActivity).loading();
    }

    public void loadingComplete() {
        ((BaseActivity) _mActivity).loadingComplete();
    }

    /**
     * 已登录返回 true；否则打开登录页并返回 false。
     */
    public boolean checkLogin() {
        return ((BaseActivity) _mActivity).checkLogin();
    }

    @Override
    public void onDestroyView() {
        // Hides the host's shared dialog when this view goes, so a loading() started here does not
        // outlive the page.
        loadingComplete();
        super.onDestroyView();
    }
}
