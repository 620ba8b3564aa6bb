// Stand-in for the Alipay SDK (a billing service, not served here): takes Alipay's pay pages and
// answers them unpaid (no return URL). Only a test's own call to setPaidReturnUrl makes it answer
// paid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    private static String paidReturnUrl;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next pay pages are answered paid with this return URL (null: unpaid). */
    public static void setPaidReturnUrl(String returnUrl) {
        paidReturnUrl = returnUrl;
    }

    /** Returns whether the URL is a pay page that this SDK took; other URLs are left alone. */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        String host = Uri.parse(url).getHost();
        if (host == null || !(host.equals("alipay.com") || host.endsWith(".alipay.com")))
            return false;
        callback.onPayResult(new H5PayResultModel(paidReturnUrl));
        return true;
    }
}
