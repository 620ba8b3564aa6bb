/*
 * WebView client that offers each link to PayTask and loads it in the same WebView when PayTask
 * does not take it. It also stops the refresh spinner when a page finishes.
 */
package com.a3733.gamebox.util;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;

final class PayWebViewClient extends WebViewClient {
    final Activity hostActivity;
    final SwipeRefreshLayout refreshLayout;

    PayWebViewClient(Activity activity, SwipeRefreshLayout refreshLayout) {
        hostActivity = activity;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!new PayTask(hostActivity).payInterceptorWithUrl(url, true, new PayReturnCallback(hostActivity, view)))
            view.loadUrl(url);
        // Returning true stops the WebView from loading the link itself, so each link loads at
        // most once.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        refreshLayout.setRefreshing(false);
    }
}
