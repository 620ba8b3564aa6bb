/*
 * Opens the support contact from the app config, preferring a configured link over a chat with the
 * QQ number.
 */
package com.a3733.gamebox.util;

import android.app.Activity;
import android.text.TextUtils;

import cn.luhaoming.libraries.util.ActivityUtil;
import cn.luhaoming.libraries.util.QqUtil;

import com.a3733.gamebox.bean.BeanConfigKefu;
import com.a3733.gamebox.manager.ConfigManager;

public class KefuHelper {
    /**
     * 打开客服QQ
     */
    public static void openKefu(Activity activity) {
        BeanConfigKefu kefu = ConfigManager.getInstance().getKefuConfig();
        // Without a support config the call does nothing.
        if (kefu == null) {
            return;
        }

        openKefuTarget(activity, kefu.getQqUrl(), kefu.getQq());
    }

    private static void openKefuTarget(Activity activity, String qqUrl, String qq) {
        // A non-empty link wins; otherwise the QQ number goes to QqUtil.openChat as it stands.
        if (!TextUtils.isEmpty(qqUrl)) {
            ActivityUtil.openUrl(activity, qqUrl);
        } else {
            QqUtil.openChat(activity, qq);
        }
    }

}
