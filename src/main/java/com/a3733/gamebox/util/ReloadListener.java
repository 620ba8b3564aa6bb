/*
 * Reloads the attached WebView whenever the user pulls down the SwipeRefreshLayout that
 * GameUiUtil.initWebView wired it to.
 */
package com.a3733.gamebox.util;

import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;

final class ReloadListener implements SwipeRefreshLayout.OnRefreshListener {
    final WebView webView;

    ReloadListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }
}
