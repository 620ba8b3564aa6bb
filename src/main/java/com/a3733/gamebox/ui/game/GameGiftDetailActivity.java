/*
 * Screen started with a string extra "id". start adds the new-task flag when the context is not an
 * Activity.
 */
package com.a3733.gamebox.ui.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.luhaoming.libraries.util.ActivityUtil;

public class GameGiftDetailActivity extends Activity {
    public static void start(Context context, String id) {
        ActivityUtil.start(context, new Intent(context, GameGiftDetailActivity.class).putExtra("id", id));
    }
}
