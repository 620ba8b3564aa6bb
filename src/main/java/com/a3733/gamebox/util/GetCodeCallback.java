/*
 * Handles the server reply to a code request sent by GameUiUtil.sendVoiceCode, closing the shared
 * progress dialog whichever way it ends.
 */
package com.a3733.gamebox.util;

import android.app.Activity;

import cn.luhaoming.libraries.util.ProgressDialogUtil;
import cn.luhaoming.libraries.util.ToastUtil;

import com.a3733.gamebox.api.ApiCallback;
import com.a3733.gamebox.bean.JBeanBase;
import com.a3733.gamebox.widget.GetCodeButton;

final class GetCodeCallback extends ApiCallback<JBeanBase> {
    final GetCodeButton codeButton;
    final Activity hostActivity;

    GetCodeCallback(GetCodeButton codeButton, Activity hostActivity) {
        this.codeButton = codeButton;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onFailure(int errorType, String message) {
        ProgressDialogUtil.dismiss();
        // Resetting the button after a failure lets the user request a code again.
        codeButton.reset();
    }

    @Override
    public void onSuccess(JBeanBase bean) {
        ProgressDialogUtil.dismiss();
        // On success only the server's own message is shown, as a toast.
        ToastUtil.show(hostActivity, bean.getMsg());
    }
}
