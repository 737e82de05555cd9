/*
 * Gates both touch paths of the pager on one flag and leaves programmatic paging through
 * setCurrentItem untouched.
 */
package com.code.qjl.qlibrary.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off with setCanScroll(false); pages then change only
 * through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean canScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Returning false here and in onTouchEvent stops the pager from both stealing and consuming
     * drags. The flag is read on every event, so setCanScroll takes effect from the next touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
