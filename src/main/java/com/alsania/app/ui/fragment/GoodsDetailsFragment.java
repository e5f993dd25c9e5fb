/*
 * Shows the product's rich-text detail inside a WebView. onCreateView binds the WebView and
 * configures it: the page fits the screen width, pinch zoom works without on-screen buttons, and
 * JavaScript and DOM storage are on. It then installs a client that stops loading on certificate
 * errors and loads an inline HTML string against a base URL. onDestroy unbinds the view bound at
 * creation.
 */
package com.alsania.app.ui.fragment;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsania.app.R;
import com.alsania.app.base.BaseFragment;

/**
 * 商品图文详情
 */

public class GoodsDetailsFragment extends BaseFragment {
    @BindView(R.id.webView)
    WebView webView;
    private View viewParent;
    private Activity activity;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_goods_details, null);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, viewParent);
        WebSettings webSettings = webView.getSettings();
        // Together with overview mode, the page is laid out at its own width and then scaled down
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Pinch zoom is enabled, while setDisplayZoomControls(false) below hides the zoom buttons.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        // Gives the WebView focus so touch input, such as form fields in the HTML, reaches it.
        webView.requestFocusFromTouch();
        webSettings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });

        // 基本URL path
        String base = "http://www.storefront.example";
        // HTML内容
        String data = "后台添加图文详情";
        // 编码格式
        String encoding = "UTF-8";
        // HTML的MIME类型
        String mime = "text/html";
        // 历史URL path
        String failUrl = null;
        // Relative links and images in the HTML resolve against the base URL; the null history URL
        // falls back to the default.
        webView.loadDataWithBaseURL(base, data, mime, encoding, failUrl);

        return viewParent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with ButterKnife.bind in onCreateView and drops the bound WebView reference.
        unbinder.unbind();
    }
}
