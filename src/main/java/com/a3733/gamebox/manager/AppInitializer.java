/*
 * Sets up the API client with the application context, which the singleton can hold without
 * keeping an activity alive.
 */
package com.a3733.gamebox.manager;

import android.content.Context;

import com.a3733.gamebox.api.ApiClient;

public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        ApiClient.getInstance().init(context.getApplicationContext());
    }
}
