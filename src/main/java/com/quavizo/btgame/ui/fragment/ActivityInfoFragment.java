/*
 * Web page fragment for one activity's detail. newInstance stores the id in the arguments, and
 * getUrl appends it as a query parameter when it builds the page address.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;

import com.quavizo.btgame.net.URLConfig;

/**
 * 活动（资讯）详情
 */
public class ActivityInfoFragment extends H5WebFragment {

    public static ActivityInfoFragment newInstance(String id) {
        ActivityInfoFragment fragment = new ActivityInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBaseFragmentTag() {
        return "活动详情";
    }

    @Override
    protected String getUrl() {
        // For id "42" the requested path is "activity?id=42".
        return URLConfig.getH5Url("activity?id=" + getArguments().getString("id"));
    }
}
