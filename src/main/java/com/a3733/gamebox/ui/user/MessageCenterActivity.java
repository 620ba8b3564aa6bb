package com.a3733.gamebox.ui.user;

import android.app.Activity;

/**
 * 消息中心
 */
public class MessageCenterActivity extends Activity {
}
