package com.quavizo.btgame.ui.fragment;

import com.quavizo.btgame.base.BaseFragment;

/**
 * H5页面WebView中转fragment
 */
public abstract class H5WebFragment extends BaseFragment {

}
