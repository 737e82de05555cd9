/*
 * Draws a round progress badge: a filled disc, a grey track ring, an accent arc covering
 * current/total of the circle, and the "current/total" text centred on it. setProgress stores both
 * numbers and invalidates, so the next onDraw redraws from them. Stroke widths, text size and the
 * default size are dp values multiplied by screen density.
 */
package com.privimex.sweetsdaily.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.privimex.sweetsdaily.R;

/**
 * 阅读奖励进度环: a grey track ring with an arc for current/total drawn from the top clockwise,
 * and "current/total" in the middle.
 */
public class CompletedView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final float density;

    private int current;
    private int total;

    public CompletedView(Context context) {
        this(context, null);
    }

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(ContextCompat.getColor(context, R.color.widgets_panel));
        trackPaint.setColor(ContextCompat.getColor(context, R.color.widgets_track));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.widgets_accent));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(ContextCompat.getColor(context, R.color.widgets_text_dark));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int current, int total) {
        this.current = current;
        this.total = total;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 56dp square; resolveSize lets an exact spec, or a smaller at-most spec, from
        // the parent win.
        int size = (int) (56 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is pulled in by half the stroke so the ring lies wholly inside the view:
        // 112px at density 2 gives centre 56 and radius 56 - 4 = 52.
        float radius = Math.min(cx, cy) - trackPaint.getStrokeWidth() / 2;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        canvas.drawCircle(cx, cy, radius, trackPaint);
        // When total is 0 or less no arc is drawn, which also avoids dividing by zero; the text
        // still reads "current/0".
        if (total > 0) {
            ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The arc starts at -90 degrees, the top, and sweeps clockwise, so 3 of 4 sweeps 270
            // degrees.
            canvas.drawArc(ringRect, -90, 360f * current / total, false, ringPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent puts the text's visual middle on cy rather than
        // its baseline.
        canvas.drawText(current + "/" + total, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
