/*
 * Loads returnUrl into the PayReturnCallback's webView, wrapped as a Runnable because WebView
 * calls must run on the UI thread.
 */
package com.a3733.gamebox.util;

final class ReturnUrlRunnable implements Runnable {
    final PayReturnCallback callback;
    final String returnUrl;

    ReturnUrlRunnable(PayReturnCallback callback, String returnUrl) {
        this.callback = callback;
        this.returnUrl = returnUrl;
    }

    @Override
    public void run() {
        callback.webView.loadUrl(returnUrl);
    }
}
