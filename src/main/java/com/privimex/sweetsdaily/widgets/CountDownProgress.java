/*
 * Draws a small round skip button that counts down. A CountDownTimer ticking every 30 ms sets the
 * remaining fraction, and each change invalidates, so onDraw shrinks the accent arc from a full
 * circle to nothing. startCountDownTime always begins again from full, and cancel stops the timer.
 * The timer field is non-null only while a countdown runs, and the tap handler checks it before
 * reporting a skip. Sizes are dp values multiplied by screen density.
 */
package com.privimex.sweetsdaily.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.privimex.sweetsdaily.R;

/**
 * 倒计时跳过按钮: a ring that shrinks from full to empty over COUNT_DOWN_TIME, with "跳过" in the
 * middle. When the time is up the listener gets onFinish; a tap while it runs stops it and the
 * listener gets onCancel. cancel() stops it without telling the listener.
 */
public class CountDownProgress extends View {

    /** 倒计时时长(毫秒) */
    public static final long COUNT_DOWN_TIME = 3000;
    /**
     * The interval in milliseconds between ticks; 30 ms gives about 100 redraws over the 3-second
     * countdown.
     */
    private static final long TICK = 30;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final String text;
    private final float density;

    // 剩余比例, 1 到 0
    private float remaining = 1f;
    private CountDownTimer timer;
    private Listener listener;

    public CountDownProgress(Context context) {
        this(context, null);
    }

    public CountDownProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        text = context.getString(R.string.count_down_skip);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.widgets_mask));
        ringPaint.setColor(ContextCompat.getColor(context, R.color.widgets_accent));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        textPaint.setColor(ContextCompat.getColor(context, R.color.widgets_text_light));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap counts only while a countdown runs, so taps before a start or after the
                // finish do nothing, and onCancel fires at most once per run.
                if (timer != null) {
                    cancel();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts (or restarts) the countdown from a full ring.
     */
    public void startCountDownTime() {
        // Stopping any earlier timer first means two timers never drive remaining at once.
        cancel();
        remaining = 1f;
        invalidate();
        timer = new CountDownTimer(COUNT_DOWN_TIME, TICK) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Gives the fraction left: 1500 ms left of 3000 gives 0.5, a half ring. onFinish
                // sets 0 itself, because the timer may not tick at exactly 0.
                remaining = (float) millisUntilFinished / COUNT_DOWN_TIME;
                invalidate();
            }

            @Override
            public void onFinish() {
                // The field is cleared before the listener runs, so a later tap is ignored and the
                // listener may start a new countdown.
                timer = null;
                remaining = 0f;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * Stops the countdown; the listener is not called.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 40dp square unless the parent's spec decides otherwise.
        int size = (int) (40 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = ringPaint.getStrokeWidth();
        float radius = Math.min(cx, cy) - stroke / 2;
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc starts at the top and runs clockwise over 360 × remaining degrees.
        canvas.drawArc(ringRect, -90, 360 * remaining, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }

    public interface Listener {
        void onFinish();

        void onCancel();
    }
}
