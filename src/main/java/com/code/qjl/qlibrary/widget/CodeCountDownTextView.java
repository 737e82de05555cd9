/*
 * Keeps at most one CountDownTimer running. Each tick rewrites the text, and the finish callback
 * clears the field and re-enables the view, so the timer field is both the live countdown and what
 * a restart cancels.
 */
package com.code.qjl.qlibrary.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码按钮: startCountDown disables it for COUNT_DOWN_SECONDS seconds, showing the disable
 * text with "ss" replaced by the seconds left; then it shows the after-message and can be tapped
 * again.
 */
public class CodeCountDownTextView extends TextView {

    private static final int COUNT_DOWN_SECONDS = 60;

    /**
     * A literal template, not a pattern: String.replace swaps every "ss", so "Wait ss s" shows as
     * "Wait 59 s".
     */
    private String disableRegex = "ss";
    private String afterMessage;
    private CountDownTimer timer;

    public CodeCountDownTextView(Context context) {
        super(context);
    }

    public CodeCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableRegex(String disableRegex) {
        this.disableRegex = disableRegex;
    }

    public void setAfterMessage(String afterMessage) {
        this.afterMessage = afterMessage;
    }

    public void startCountDown() {
        // Cancelling the old timer first stops two countdowns from writing the text in turn.
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds the remaining time up to whole seconds: 59,500 ms shows 60,
                // and a tick never shows 0.
                setText(disableRegex.replace("ss", String.valueOf((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                // Clearing the field means a later startCountDown has nothing to cancel.
                timer = null;
                setText(afterMessage);
                setEnabled(true);
            }
        };
        timer.start();
    }
}
