/*
 * Base class for screens that show a web page: a subclass supplies the address through getUrl, and
 * the title comes from getBaseFragmentTag. bindView sets up the WebView with JavaScript and DOM
 * storage, keeps navigation inside it, drives the progress bar from load progress, then loads the
 * address. Back presses walk the page history first, and the WebView is destroyed along with the
 * fragment's view.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;

/**
 * H5页面WebView中转fragment
 * 子类通过 getUrl() 给出页面地址（URLConfig.getH5Url(page)），标题取 getBaseFragmentTag()。
 */
public abstract class H5WebFragment extends BaseFragment {

    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * 要加载的页面地址
     */
    protected abstract String getUrl();

    @Override
    public int getContentLayout() {
        return R.layout.fragment_h5_web;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle(getBaseFragmentTag());
        mWebView = (WebView) findViewById(R.id.webView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 链接在本WebView内打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when a new load reports
                // progress below that.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.loadUrl(getUrl());
    }

    /**
     * 返回键先在网页内后退
     */
    @Override
    public boolean onBackPressedSupport() {
        // Returns true to consume the back press while the page has history; otherwise the
        // fragment handles it as usual.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
            // Nulled so the back-press check above finds no WebView after it has been destroyed.
            mWebView = null;
        }
        super.onDestroyView();
    }
}
