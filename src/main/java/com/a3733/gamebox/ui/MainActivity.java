/*
 * Main screen; onCreate runs GameUiUtil.initServices once the base class has set up.
 */
package com.a3733.gamebox.ui;

import android.app.Activity;
import android.os.Bundle;

import com.a3733.gamebox.util.GameUiUtil;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameUiUtil.initServices(this);
    }
}
