package cn.luhaoming.libraries.util;

import android.app.Activity;

public class QqUtil {
    /**
     * 通过QQ自己的URI打开与该号码的聊天
     */
    public static void openChat(Activity activity, String qq) {
        ActivityUtil.openUrl(activity, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }
}
