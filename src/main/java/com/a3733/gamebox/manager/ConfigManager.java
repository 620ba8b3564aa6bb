/*
 * Singleton callback for the config request that keeps the rebate flag and the contact settings
 * for the app's lifetime. A failed request leaves the last values in place.
 */
package com.a3733.gamebox.manager;

import com.a3733.gamebox.api.ApiCallback;
import com.a3733.gamebox.bean.BeanConfigKefu;
import com.a3733.gamebox.bean.JBeanBase;

import org.json.JSONObject;

/**
 * 服务端下发的配置
 */
public class ConfigManager extends ApiCallback<JBeanBase> {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private boolean rebateHidden;
    private BeanConfigKefu kefuConfig;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onSuccess(JBeanBase bean) {
        JSONObject config = bean.getData();
        // A missing key reads as false.
        rebateHidden = config.optBoolean("rebate_hidden");
        JSONObject kefu = config.optJSONObject("kefu");
        // A reply with no kefu object clears earlier contact settings to null.
        kefuConfig = kefu == null ? null : new BeanConfigKefu(kefu.optString("qq"), kefu.optString("qq_url"));
    }

    @Override
    public void onFailure(int errorType, String message) {
    }

    public boolean isRebateHidden() {
        return rebateHidden;
    }

    public BeanConfigKefu getKefuConfig() {
        return kefuConfig;
    }
}
