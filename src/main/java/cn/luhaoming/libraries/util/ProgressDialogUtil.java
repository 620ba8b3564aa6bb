/*
 * Holds at most one wait dialog in a static field. show closes any earlier one before opening the
 * next, and dismiss does nothing when none is open.
 */
package cn.luhaoming.libraries.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogUtil {
    private static ProgressDialog dialog;

    public static void show(Activity activity) {
        dismiss();
        dialog = ProgressDialog.show(activity, null, "请稍候…");
    }

    public static void dismiss() {
        if (dialog != null)
            dialog.dismiss();
        dialog = null;
    }
}
