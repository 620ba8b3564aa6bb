package com.a3733.gamebox.widget.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

/**
 * 语音验证码对话框：重新获取短信验证码或重发语音验证码，倒计时结束后自动关闭
 */
public class VoiceCodeDialog implements Runnable {
    private static final int COUNT_SECONDS = 60;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnVoiceCodeDialogListener listener;
    private AlertDialog dialog;
    private int secondsLeft = COUNT_SECONDS;

    public VoiceCodeDialog(Activity activity) {
        this.activity = activity;
    }

    public VoiceCodeDialog setOnVoiceCodeDialogListener(OnVoiceCodeDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("收不到验证码？")
                .setMessage(message())
                .setPositiveButton("重发语音验证码", (d, which) -> listener.onResendRequested())
                .setNegativeButton("重新获取", (d, which) -> listener.onRetryClick())
                .setOnDismissListener(d -> handler.removeCallbacks(this))
                .show();
        handler.postDelayed(this, 1000);
    }

    @Override
    public void run() {
        if (--secondsLeft > 0) {
            dialog.setMessage(message());
            handler.postDelayed(this, 1000);
        } else {
            dialog.dismiss();
            listener.onCountdownFinished();
        }
    }

    private String message() {
        return "语音验证码将以电话形式告知，请注意接听（" + secondsLeft + "秒）";
    }
}
