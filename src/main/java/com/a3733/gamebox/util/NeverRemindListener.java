/*
 * Stores -1 as the time-check marker, which GameUiUtil.checkDeviceTime reads as a request to stop
 * checking.
 */
package com.a3733.gamebox.util;

import android.content.DialogInterface;

import com.a3733.gamebox.manager.AppDataManager;

final class NeverRemindListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppDataManager.getInstance().setTimeCheckMillis(-1L);
    }
}
