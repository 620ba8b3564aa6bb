package com.a3733.gamebox.ui;

import android.app.Activity;
import android.os.Bundle;

import com.a3733.gamebox.util.GameUiUtil;

/**
 * 启动界面
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameUiUtil.initServices(this);
    }
}
