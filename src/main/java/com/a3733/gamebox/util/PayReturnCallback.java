/*
 * Receives the result of an Alipay H5 payment and, when it carries a return URL, hands that URL
 * with this callback to ReturnUrlRunnable on the activity's UI thread.
 */
package com.a3733.gamebox.util;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

final class PayReturnCallback implements H5PayCallback {
    final Activity hostActivity;
    final WebView webView;

    PayReturnCallback(Activity activity, WebView webView) {
        hostActivity = activity;
        this.webView = webView;
    }

    @Override
    public void onPayResult(H5PayResultModel result) {
        final String returnUrl = result.getReturnUrl();
        // With an empty return URL nothing is scheduled.
        if (!TextUtils.isEmpty(returnUrl))
            hostActivity.runOnUiThread(new ReturnUrlRunnable(this, returnUrl));
    }
}
