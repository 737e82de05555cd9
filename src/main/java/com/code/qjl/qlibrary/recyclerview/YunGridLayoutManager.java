/*
 * A GridLayoutManager with the same constructors, whose layout pass catches
 * IndexOutOfBoundsException and prints its stack trace instead of letting it end the app.
 */
package com.code.qjl.qlibrary.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class YunGridLayoutManager extends GridLayoutManager {
    public YunGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public YunGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public YunGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
