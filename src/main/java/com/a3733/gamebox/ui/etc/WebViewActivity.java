/*
 * Shows the web page given by the url extra, with the progress bar and pull-to-refresh layout
 * wired by GameUiUtil.initWebView.
 */
package com.a3733.gamebox.ui.etc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cn.luhaoming.libraries.util.ActivityUtil;

import com.a3733.gamebox.util.GameUiUtil;
import com.a3733.gmzs.R;

public class WebViewActivity extends Activity {
    public static void start(Context context, String url) {
        ActivityUtil.start(context, new Intent(context, WebViewActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find these views.
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.webView);
        GameUiUtil.initWebView(this, webView, findViewById(R.id.progressBar), findViewById(R.id.refreshLayout));
        // Loaded after initWebView, so the first page already uses its clients.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
