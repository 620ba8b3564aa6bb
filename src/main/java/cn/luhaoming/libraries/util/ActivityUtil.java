/*
 * Small helpers for starting activities from any Context, including a view intent for a URL.
 */
package cn.luhaoming.libraries.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityUtil {
    public static boolean isFinishing(Activity activity) {
        // A null activity counts as finishing, so callers can skip UI work with one check.
        return activity == null || activity.isFinishing();
    }

    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void start(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    public static void start(Context context, Intent intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, such as the
        // Application.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
