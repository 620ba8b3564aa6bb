/*
 * Empty activity, started with no extras.
 */
package com.a3733.gamebox.ui.user;

import android.app.Activity;

public class MessageCenterActivity extends Activity {
}
