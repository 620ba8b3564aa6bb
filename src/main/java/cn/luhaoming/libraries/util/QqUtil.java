/*
 * Opens a chat with the given number through the mqqwpa chat link, via ActivityUtil.
 */
package cn.luhaoming.libraries.util;

import android.app.Activity;

public class QqUtil {
    public static void openChat(Activity activity, String qq) {
        ActivityUtil.openUrl(activity, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }
}
