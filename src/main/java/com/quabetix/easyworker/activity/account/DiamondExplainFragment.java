/*
 * Tab that loads the server's gold-diamond explanation page into a WebView created in code, and
 * destroys that WebView when the tab's view goes away.
 */
package com.quabetix.easyworker.activity.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mykar.framework.http.config.HttpConfig;
import com.quabetix.BeeFramework.fragment.BaseFragment;

/**
 * "金钻说明" tab: the server's gold-diamond explanation page.
 */
public class DiamondExplainFragment extends BaseFragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient());
        // The API path is handed to HttpConfig.url, and the resulting address is loaded; links
        // inside the page stay in this view.
        webView.loadUrl(HttpConfig.url("Api/Index/getDiamondsExplain"));
        return webView;
    }

    @Override
    public void onDestroyView() {
        // onCreateView makes a new WebView each time, so each one is destroyed together with its
        // view.
        webView.destroy();
        super.onDestroyView();
    }
}
