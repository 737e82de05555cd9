/*
 * Draws a line down the horizontal centre over the full height, 1 dp wide, then, when a marker
 * drawable is set, draws that marker as a 12 dp square centred on the line, 4 dp below the top.
 * Sizes are fixed from the density in the constructor, and setMarker triggers a redraw.
 */
package com.privimex.sweetsdaily.widgets.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.privimex.sweetsdaily.R;

/**
 * 时间轴: a vertical line down the middle of the view with the marker near the top, where the
 * row's time is shown.
 */
public class TimelineView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int markerSize;
    private final int markerTop;
    private Drawable marker;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2, the marker is 24 px and its top offset 8 px.
        markerSize = (int) (12 * density);
        markerTop = (int) (4 * density);
        linePaint.setColor(ContextCompat.getColor(context, R.color.widgets_track));
        linePaint.setStrokeWidth(density);
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is twice the marker wide and the top offset plus the marker high (48 x
        // 32 px at density 2); resolveSize gives way to an EXACTLY spec from the parent and caps
        // at an AT_MOST spec.
        setMeasuredDimension(resolveSize(markerSize * 2, widthMeasureSpec),
                resolveSize(markerTop + markerSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        canvas.drawLine(cx, 0, cx, getHeight(), linePaint);
        if (marker != null) {
            // The marker's left edge sits half a marker left of centre: in a 48 px view, cx is 24
            // and left is 12.
            int left = (int) (cx - markerSize / 2f);
            marker.setBounds(left, markerTop, left + markerSize, markerTop + markerSize);
            marker.draw(canvas);
        }
    }
}
