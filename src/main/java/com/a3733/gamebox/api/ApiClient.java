/*
 * Sends GET requests to the host from R.string.api_host and hands each parsed reply to an
 * ApiCallback on the main thread. init must run first, because request reads host when it builds
 * each URL. Before that, StringBuilder throws on the null host and the request fails with code -1.
 * Each request runs on its own thread, and any exception still ends in a single callback call.
 */
package com.a3733.gamebox.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.a3733.gamebox.bean.JBeanBase;
import com.a3733.gmzs.R;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    private String host;

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        host = context.getString(R.string.api_host);
    }

    public void sendCode(String phone, String type, String intercode, boolean resend, Activity activity,
                         ApiCallback<JBeanBase> callback) {
        request("api/sendCode", callback, "phone", phone, "type", type, "intercode", intercode,
                "resend", resend ? "1" : "0");
    }

    public void getConfig(ApiCallback<JBeanBase> callback) {
        request("api/config", callback);
    }

    // Asks off the main thread and answers on it; code 1 is success.
    private void request(String path, ApiCallback<JBeanBase> callback, String... params) {
        new Thread(() -> {
            JBeanBase bean;
            try {
                // host is joined to path with no separator, and a trailing '?' and '&' remain, so
                // getConfig asks for host+"api/config?".
                StringBuilder url = new StringBuilder(host).append(path).append('?');
                // params must have an even length. An odd count throws
                // ArrayIndexOutOfBoundsException, and a null value throws in URLEncoder; both
                // become code -1.
                for (int i = 0; i < params.length; i += 2)
                    url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
                try (Scanner scanner = new Scanner(new URL(url.toString()).openStream(), "UTF-8")) {
                    // The \A delimiter makes next() return the whole body. An empty body throws
                    // and becomes code -1.
                    JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
                    bean = new JBeanBase(json.optInt("code"), json.optString("msg"), json.optJSONObject("data"));
                }
            } catch (Exception e) {
                bean = new JBeanBase(-1, e.toString(), null);
            }
            // bean is assigned in two places, so the lambda needs an effectively final copy.
            JBeanBase result = bean;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result.getCode() == 1)
                    callback.onSuccess(result);
                else
                    callback.onFailure(result.getCode(), result.getMsg());
            });
        }).start();
    }
}
