/*
 * The transfer rules page: an H5 page keyed "zhuanyou" with its own layout that adds an apply
 * button. The button opens ZhuanYouApplyFragment only when checkLogin passes.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;

import com.quavizo.btgame.R;
import com.quavizo.btgame.net.URLConfig;

/**
 * 我要转游：转游规则页面 + 立即申请
 */
public class ZhuanYouFragment extends H5WebFragment {

    @Override
    protected String getBaseFragmentTag() {
        return "我要转游";
    }

    @Override
    protected String getUrl() {
        return URLConfig.getH5Url("zhuanyou");
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_zhuan_you;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // The base setup runs first, and then the apply button found in this layout is wired.
        super.bindView(savedInstanceState);
        findViewById(R.id.btn_apply).setOnClickListener(v -> {
            if (checkLogin()) {
                start(new ZhuanYouApplyFragment());
            }
        });
    }
}
