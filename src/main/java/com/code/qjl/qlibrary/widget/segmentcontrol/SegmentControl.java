/*
 * Builds its segments once, in the constructor, from a styled attribute. It keeps no selected
 * index of its own: the selection lives only in the children's colours, which setSelectedIndex
 * repaints. A tap first repaints, then calls the listener.
 */
package com.code.qjl.qlibrary.widget.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privimex.sweetsdaily.R;

/**
 * 分段选择器: equal-width segments side by side, the selected one filled. The segment texts come
 * from app:texts, separated by "|" ("通知|评论"). A tap selects the segment and tells the
 * listener its index.
 */
public class SegmentControl extends LinearLayout {

    /**
     * The two colours swap roles: the selected segment is accent-filled with panel-coloured text,
     * the others panel-filled with accent text, and the border uses the accent.
     */
    private final int accentColor;
    private final int panelColor;
    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        accentColor = ContextCompat.getColor(context, R.color.widgets_accent);
        panelColor = ContextCompat.getColor(context, R.color.widgets_panel);
        // The stroke and the inner padding are both one dp, so the segments sit inside the border
        // instead of covering it; corners round by 4 dp.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setColor(panelColor);
        border.setStroke((int) density, accentColor);
        border.setCornerRadius(4 * density);
        setBackground(border);
        int padding = (int) density;
        setPadding(padding, padding, padding, padding);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
        String texts = a.getString(R.styleable.SegmentControl_texts);
        a.recycle();
        if (texts != null) {
            // split takes a regex, so the bar is escaped: "通知|评论" gives two segments, and trailing
            // empty parts are dropped, so "a|b|" gives two as well. Without app:texts no segment
            // is made.
            String[] segments = texts.split("\\|");
            for (int i = 0; i < segments.length; i++) {
                // Copying the loop index into a final local gives each click listener its own
                // segment's index.
                final int index = i;
                TextView segment = new TextView(context);
                segment.setText(segments[i]);
                segment.setGravity(Gravity.CENTER);
                segment.setTextSize(14);
                segment.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedIndex(index);
                        if (listener != null) {
                            listener.onSegmentControlClick(index);
                        }
                    }
                });
                // Width 0 with weight 1 gives every segment an equal share of the row.
                addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
        // The first segment starts selected; with no segments this does nothing.
        setSelectedIndex(0);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    /**
     * An index outside 0 to count-1, such as -1, leaves every segment unselected. The listener is
     * not told. The cast below needs every child to be a TextView, which holds while only the
     * constructor adds children.
     */
    public void setSelectedIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            boolean selected = i == index;
            segment.setBackgroundColor(selected ? accentColor : panelColor);
            segment.setTextColor(selected ? panelColor : accentColor);
        }
    }

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }
}
