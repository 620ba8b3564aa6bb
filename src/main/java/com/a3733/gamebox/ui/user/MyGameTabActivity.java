/*
 * Screen started with the int extra "tab", for example 2 for a push of type 7.
 */
package com.a3733.gamebox.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.luhaoming.libraries.util.ActivityUtil;

public class MyGameTabActivity extends Activity {
    public static void start(Context context, int tab) {
        ActivityUtil.start(context, new Intent(context, MyGameTabActivity.class).putExtra("tab", tab));
    }
}
