/*
 * Callbacks from VoiceCodeDialog: its two buttons and the end of its countdown.
 */
package com.a3733.gamebox.widget.dialog;

public interface OnVoiceCodeDialogListener {
    void onRetryClick();

    void onResendRequested();

    void onCountdownFinished();
}
