/*
 * Reacts to the voice code dialog for one phone request, keeping the GetCodeButton's count-over
 * flag in step so GameUiUtil.requestVoiceCode knows whether to show the dialog again.
 */
package com.a3733.gamebox.util;

import android.app.Activity;

import com.a3733.gamebox.widget.GetCodeButton;
import com.a3733.gamebox.widget.dialog.OnVoiceCodeDialogListener;

final class VoiceCodeListener implements OnVoiceCodeDialogListener {
    final GetCodeButton codeButton;
    final Activity hostActivity;
    final String phone;
    final String type;
    final String intercode;

    VoiceCodeListener(GetCodeButton codeButton, Activity hostActivity, String phone, String type, String intercode) {
        this.codeButton = codeButton;
        this.hostActivity = hostActivity;
        this.phone = phone;
        this.type = type;
        this.intercode = intercode;
    }

    @Override
    public void onRetryClick() {
        // Retry clears the finished flag and then replays the button's own click handling.
        codeButton.setCountOver(false);
        codeButton.performClick();
    }

    @Override
    public void onResendRequested() {
        codeButton.setCountOver(false);
        codeButton.reset();
        // A resend clears the flag and resets the button, then sends with resend true through the
        // same path as a first request.
        GameUiUtil.sendVoiceCode(hostActivity, phone, type, intercode, true, codeButton);
    }

    @Override
    public void onCountdownFinished() {
        // Marking the countdown finished makes the next requestVoiceCode call open the dialog
        // instead of sending directly.
        codeButton.setCountOver(true);
    }
}
