package com.a3733.gamebox.manager;

import com.a3733.gamebox.bean.BeanConfigKefu;

import org.json.JSONObject;

/**
 * 服务端下发的应用配置
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private boolean rebateHidden;
    private BeanConfigKefu kefuConfig;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(JSONObject config) {
        rebateHidden = config.optBoolean("rebate_hidden");
        JSONObject kefu = config.optJSONObject("kefu");
        kefuConfig = kefu == null ? null : new BeanConfigKefu(kefu.optString("qq"), kefu.optString("qq_url"));
    }

    public boolean isRebateHidden() {
        return rebateHidden;
    }

    public BeanConfigKefu getKefuConfig() {
        return kefuConfig;
    }
}
