/*
 * Dialog button listener that opens the system date settings from the host activity. That activity
 * already runs in a task, so no new-task flag is needed.
 */
package com.a3733.gamebox.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenSettingsListener implements DialogInterface.OnClickListener {
    final Activity hostActivity;

    OpenSettingsListener(Activity activity) {
        hostActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        hostActivity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }
}
