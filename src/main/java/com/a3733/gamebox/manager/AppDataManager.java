package com.a3733.gamebox.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.a3733.gamebox.api.ApiCallback;
import com.a3733.gamebox.api.ApiClient;
import com.a3733.gamebox.bean.JBeanBase;

/**
 * 本地保存的应用数据，以及从服务端同步的配置
 */
public class AppDataManager {
    private static final AppDataManager INSTANCE = new AppDataManager();
    private static final String KEY_TIME_CHECK = "time_check_millis";
    private SharedPreferences preferences;
    private long timeCheckMillis;

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    public void prepare(Context context) {
        preferences = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    public void refresh(Context context) {
        timeCheckMillis = preferences.getLong(KEY_TIME_CHECK, 0);
    }

    public void sync(Context context) {
        ApiClient.getInstance().getConfig(new ApiCallback<JBeanBase>() {
            @Override
            public void onSuccess(JBeanBase j) {
                ConfigManager.getInstance().setConfig(j.getData());
            }

            @Override
            public void onFailure(int errorType, String message) {
                // The config held so far stays.
            }
        });
    }

    public long getTimeCheckMillis() {
        return timeCheckMillis;
    }

    public void setTimeCheckMillis(long timeCheckMillis) {
        this.timeCheckMillis = timeCheckMillis;
        preferences.edit().putLong(KEY_TIME_CHECK, timeCheckMillis).apply();
    }
}
