/*
 * Shows an alert with resend and retry buttons and a title that counts down 60 seconds. At zero it
 * dismisses the alert and reports the end to the listener. The listener must be set before show,
 * since the buttons and the countdown call it without a null check.
 */
package com.a3733.gamebox.widget.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

/**
 * 语音验证码对话框，倒计时结束后关闭
 */
public class VoiceCodeDialog implements Runnable {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnVoiceCodeDialogListener listener;
    private AlertDialog dialog;
    /**
     * Set only here, so the count runs once per instance.
     */
    private int secondsLeft = 61;

    public VoiceCodeDialog(Activity activity) {
        this.activity = activity;
    }

    public VoiceCodeDialog setOnVoiceCodeDialogListener(OnVoiceCodeDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // However the dialog closes, its dismiss listener drops the pending tick, so the count
        // stops.
        dialog = new AlertDialog.Builder(activity)
                .setMessage("收不到验证码？")
                .setPositiveButton("重发语音验证码", (d, which) -> listener.onResendRequested())
                .setNegativeButton("重新获取", (d, which) -> listener.onRetryClick())
                .setOnDismissListener(d -> handler.removeCallbacks(this))
                .show();
        run();
    }

    @Override
    public void run() {
        if (--secondsLeft > 0) {
            dialog.setTitle(secondsLeft + "秒");
            handler.postDelayed(this, 1000);
        } else {
            dialog.dismiss();
            listener.onCountdownFinished();
        }
    }
}
