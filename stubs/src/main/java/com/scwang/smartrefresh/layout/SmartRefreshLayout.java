// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by any
// registry): wraps one content view. Dragging the content down while it is at its top, past the
// header height, starts a refresh; dragging it up while it is at its end, past the footer height,
// starts a load-more. finishRefresh/finishLoadMore end them. Every state change is reported.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * On release and on finish, the content and header or footer jump straight to their new offset,
 * while SmartRefreshLayout animates them. finishRefresh() with no delay also ends the refresh here
 * at once, while the library keeps a refresh shown for a short minimum time before finishing it.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Content offset per pixel of finger movement. */
    private static final float DRAG_RATE = 0.5f;

    /** Height of the header and the footer, and the offset that triggers them. */
    private final int spinnerHeight;
    private final int touchSlop;

    private View content;
    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private OnRefreshListener refreshListener;
    private OnMultiPurposeListener multiPurposeListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private RefreshState state = RefreshState.None;

    private float downY;
    private boolean dragging;
    private boolean draggingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both the header and the footer are 60dp here and trigger at that height.
        // SmartRefreshLayout's default header height is 100dp and its default footer height is
        // 60dp.
        spinnerHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                refreshHeader = (RefreshHeader) child;
                child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, spinnerHeight, Gravity.TOP));
            } else if (child instanceof RefreshFooter) {
                refreshFooter = (RefreshFooter) child;
                child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, spinnerHeight, Gravity.BOTTOM));
            } else if (content == null) {
                content = child;
            }
        }
        moveSpinner(0);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, spinnerHeight, Gravity.TOP));
        moveSpinner(currentOffset());
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (refreshFooter != null) {
            removeView(refreshFooter.getView());
        }
        refreshFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, spinnerHeight, Gravity.BOTTOM));
        moveSpinner(currentOffset());
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Ends a running refresh: the header reports its finish and the content moves back. */
    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderFinish(refreshHeader, true);
            }
            moveSpinner(0);
            setState(RefreshState.None);
        }
        return this;
    }

    /** Ends a running load-more: the footer reports its finish and the content moves back. */
    public SmartRefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterFinish(refreshFooter, true);
            }
            moveSpinner(0);
            setState(RefreshState.None);
        }
        return this;
    }

    /** Ends the load-more that is running when the given number of milliseconds have passed. */
    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        if (delayed <= 0) {
            return finishLoadMore();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
            }
        }, delayed);
        return this;
    }

    /** Ends the refresh that is running when the given number of milliseconds have passed. */
    public SmartRefreshLayout finishRefresh(int delayed) {
        if (delayed <= 0) {
            return finishRefresh();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
        return this;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev.getY())) {
                    drag(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev.getY())) {
                    drag(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts a drag when the finger has moved past the slop towards an edge the content is at. */
    private boolean startDrag(float y) {
        if (state != RefreshState.None) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && enableRefresh && !canScroll(getContent(), -1)) {
            draggingDown = true;
        } else if (dy < -touchSlop && enableLoadMore && !canScroll(getContent(), 1)) {
            draggingDown = false;
        } else {
            return false;
        }
        if (draggingDown && refreshHeader == null) {
            // The library's default header and footer are BezierRadarHeader and BallPulseFooter,
            // unless a default creator is set. This stub adds ClassicsHeader and ClassicsFooter,
            // and only when the first drag towards that edge starts.
            setRefreshHeader(new ClassicsHeader(getContext()));
        } else if (!draggingDown && refreshFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        dragging = true;
        return true;
    }

    private void drag(float y) {
        float offset = (y - downY) * DRAG_RATE;
        if (draggingDown) {
            offset = Math.max(0, offset);
            setState(offset >= spinnerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            offset = Math.min(0, offset);
            setState(-offset >= spinnerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        moveSpinner(offset);
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            moveSpinner(spinnerHeight);
            setState(RefreshState.Refreshing);
            // A refresh here reaches only the OnRefreshListener. SmartRefreshLayout also calls
            // onRefresh on the OnMultiPurposeListener.
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (state == RefreshState.ReleaseToLoad) {
            moveSpinner(-spinnerHeight);
            setState(RefreshState.Loading);
            if (multiPurposeListener != null) {
                multiPurposeListener.onLoadMore(this);
            }
        } else {
            moveSpinner(0);
            setState(RefreshState.None);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
        if (refreshFooter != null) {
            refreshFooter.onStateChanged(this, oldState, newState);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, oldState, newState);
        }
    }

    /** Shifts the content by offset; the header sits just above it and the footer just below. */
    private void moveSpinner(float offset) {
        View view = getContent();
        if (view != null) {
            view.setTranslationY(offset);
        }
        if (refreshHeader != null) {
            refreshHeader.getView().setTranslationY(offset - spinnerHeight);
        }
        if (refreshFooter != null) {
            refreshFooter.getView().setTranslationY(offset + spinnerHeight);
        }
    }

    private float currentOffset() {
        View view = getContent();
        return view == null ? 0 : view.getTranslationY();
    }

    private View getContent() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
                    content = child;
                    break;
                }
            }
        }
        return content;
    }

    /** True when the view, or a shown view inside it, can still scroll in the direction. */
    private static boolean canScroll(View view, int direction) {
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // A list answers for its rows; a wrapper asks the containers inside it, not their texts.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView) && !(view instanceof AbsListView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ViewGroup && child.getVisibility() == View.VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
