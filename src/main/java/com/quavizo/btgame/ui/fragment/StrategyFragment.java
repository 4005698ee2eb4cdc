/*
 * Supplies the tag "攻略" and the H5 page address keyed "strategy" to the web fragment base class.
 */
package com.quavizo.btgame.ui.fragment;

import com.quavizo.btgame.net.URLConfig;

/**
 * 攻略
 */
public class StrategyFragment extends H5WebFragment {

    @Override
    protected String getBaseFragmentTag() {
        return "攻略";
    }

    @Override
    protected String getUrl() {
        return URLConfig.getH5Url("strategy");
    }
}
