/*
 * Filters taps in performClick, timing them with elapsedRealtime, which wall-clock changes do not
 * move.
 */
package com.code.qjl.qlibrary.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 防重复点击按钮: a tap within THROTTLE_TIME of the last accepted one is ignored.
 */
public class ThrottleButton extends Button {

    private static final long THROTTLE_TIME = 1000;

    /**
     * Starting one window in the past lets the first tap pass even when elapsedRealtime is below
     * one second.
     */
    private long lastClickTime = -THROTTLE_TIME;

    public ThrottleButton(Context context) {
        super(context);
    }

    public ThrottleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected taps return false and leave lastClickTime alone, so the window runs from the
        // last accepted tap: taps at 0, 600 and 1100 ms give clicks at 0 and 1100.
        if (now - lastClickTime < THROTTLE_TIME) {
            return false;
        }
        lastClickTime = now;
        return super.performClick();
    }
}
