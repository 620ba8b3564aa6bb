/*
 * Stores the device time captured when the clock warning was built, so checkDeviceTime stays quiet
 * for 24 hours after it and then also offers the never-remind button.
 */
package com.a3733.gamebox.util;

import android.content.DialogInterface;

import com.a3733.gamebox.manager.AppDataManager;

final class RemindLaterListener implements DialogInterface.OnClickListener {
    final long remindTime;

    RemindLaterListener(long remindTime) {
        this.remindTime = remindTime;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppDataManager.getInstance().setTimeCheckMillis(remindTime);
    }
}
