/*
 * Reserves space after each RecyclerView item and paints a divider there. getItemOffsets adds
 * dividerHeight pixels below an item in a vertical list, or to its right otherwise, and onDraw
 * fills the same strip for each attached child. Both methods choose from the same orientation
 * value, so the painted strip matches the reserved gap.
 */
package com.privimex.sweetsdaily.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privimex.sweetsdaily.R;

/**
 * Divider line after each row of a RecyclerView: a horizontal line for a VERTICAL list, a
 * vertical line for a HORIZONTAL one.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int orientation;
    private final int dividerHeight;

    /**
     * A 1px light grey line (colour widgets_divider).
     */
    public RecycleViewDivider(Context context, int orientation) {
        this(context, orientation, 1, ContextCompat.getColor(context, R.color.widgets_divider));
    }

    /**
     * @param dividerHeight thickness in px
     * @param dividerColor  colour value (not a resource id)
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than LinearLayoutManager.VERTICAL is treated as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The last item gets a gap too, since positions are not checked.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip starts past the child's bottom margin and spans the parent's width
                // inside its padding: a child ending at 200 with margin 8 and height 1 fills 208
                // to 209.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
