// Stand-in for the Alipay SDK (billing, not served here): answers Alipay's pay pages unpaid, or paid
// with a return URL after a test's own setPaidReturnUrl call.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    private static String paidReturnUrl;

    public PayTask(Activity activity) {
    }

    public static void setPaidReturnUrl(String returnUrl) {
        paidReturnUrl = returnUrl;
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        if (!String.valueOf(Uri.parse(url).getHost()).matches("(.*\\.)?alipay\\.com"))
            return false;
        callback.onPayResult(new H5PayResultModel(paidReturnUrl));
        return true;
    }
}
