/*
 * Shows a customer-service screen with a title bar and one button. The button hands
 * ConstantValue.QQLineUrl to the system as an ACTION_VIEW intent, so another app opens the link.
 * The screen has no presenter.
 */
package com.quavizo.btgame.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quavizo.btgame.ConstantValue;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;

/**
 * 客服中心：一个按钮，打开QQ客服链接。
 */
public class KefuCenterFragment extends BaseFragment {

    @Override
    public int getContentLayout() {
        return R.layout.fragment_kefu_center;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("客服中心");
        // The click leaves this app for whichever activity resolves the parsed URI.
        findViewById(R.id.btn_kefu_qq).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConstantValue.QQLineUrl))));
    }
}
