/*
 * Web page fragment whose address is the shared H5 base resolved for the activities path.
 */
package com.quavizo.btgame.ui.fragment;

import com.quavizo.btgame.net.URLConfig;

/**
 * 活动中心
 */
public class ActivitiesCenterFragment extends H5WebFragment {

    @Override
    protected String getBaseFragmentTag() {
        return "活动中心";
    }

    @Override
    protected String getUrl() {
        return URLConfig.getH5Url("activities");
    }
}
