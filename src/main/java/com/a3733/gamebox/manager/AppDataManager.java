/*
 * Singleton that keeps the last device time check in memory and in the app_data preferences, and
 * starts the config sync. prepare must come before refresh or setTimeCheckMillis, since both use
 * preferences.
 */
package com.a3733.gamebox.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.a3733.gamebox.api.ApiClient;

public class AppDataManager {
    private static final AppDataManager INSTANCE = new AppDataManager();
    private SharedPreferences preferences;
    private long timeCheckMillis;

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    public void prepare(Context context) {
        preferences = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    public void refresh(Context context) {
        // Gives 0 when nothing was ever stored.
        timeCheckMillis = preferences.getLong("time_check", 0);
    }

    public void sync(Context context) {
        // ConfigManager is the callback, so the served config lands in its singleton.
        ApiClient.getInstance().getConfig(ConfigManager.getInstance());
    }

    public long getTimeCheckMillis() {
        return timeCheckMillis;
    }

    public void setTimeCheckMillis(long timeCheckMillis) {
        this.timeCheckMillis = timeCheckMillis;
        preferences.edit().putLong("time_check", timeCheckMillis).apply();
    }
}
