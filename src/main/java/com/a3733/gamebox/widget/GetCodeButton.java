/*
 * Button that, on click, disables itself and counts down 60 seconds on the main looper, then
 * enables itself again. After a finished count it shows the voice-code label when enableVoiceCode
 * is on.
 */
package com.a3733.gamebox.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：点击后倒计时
 */
public class GetCodeButton extends Button implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;
    private boolean countOver;
    private boolean enableVoiceCode = true;

    public GetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    @Override
    public boolean performClick() {
        // 61 because run decrements first, so the first label is "60s" and the count ends 60
        // seconds later.
        secondsLeft = 61;
        run();
        return super.performClick();
    }

    @Override
    public void run() {
        if (--secondsLeft > 0) {
            setEnabled(false);
            setText(secondsLeft + "s");
            handler.postDelayed(this, 1000);
        } else {
            countOver = true;
            reset();
        }
    }

    public void reset() {
        // Drops pending ticks, so an early reset stops the count.
        handler.removeCallbacks(this);
        secondsLeft = 0;
        setEnabled(true);
        // countOver is not cleared here, so once a count has finished, every idle label offers the
        // voice code while it is enabled.
        setText(countOver && enableVoiceCode ? "语音验证码" : "获取验证码");
    }

    public boolean isCountOver() {
        return countOver;
    }

    public void setCountOver(boolean countOver) {
        this.countOver = countOver;
    }

    public void setEnableVoiceCode(boolean enableVoiceCode) {
        this.enableVoiceCode = enableVoiceCode;
        // Relabels only when idle, so a running countdown keeps its seconds text.
        if (secondsLeft == 0)
            reset();
    }
}
