/*
 * Draws a pinned header over a RecyclerView that uses a LinearLayoutManager, by binding a
 * privately created ViewHolder of the sticky view type and painting it at the top in onDrawOver.
 * On each frame it finds the first visible child flagged sticky, records that child's adapter
 * position, picks which recorded position the header should show, and shifts the header up when
 * the next sticky item reaches it. stickyPositions, currentPosition and headerHeight carry state
 * between frames. An adapter observer rebuilds the positions and forces a rebind when the data
 * changes.
 */
package com.privimex.sweetsdaily.widgets.sticky;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privimex.sweetsdaily.entity.news.FastNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义RV的粘性头部
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    //粘性头部数据的位置
    private int currentPosition = -1;

    //RecyclerView的总适配器
    private BaseMultiItemQuickAdapter<FastNewsBean.NewsDataBean, BaseViewHolder> adapter;

    //创建表头view的回调
    private StickyCallback stickyCallback;

    //滑动时view的偏移量
    private int headerOffset;

    //当前位置的表头view高度
    private int headerHeight;

    //存储表头view所在数据的位置
    private List<Integer> stickyPositions;

    //画笔
    private Paint paint;

    //表头view
    private View headerView;

    //表头view的容器ViewHolder
    private BaseViewHolder headerHolder;

    //线性布局管理器
    private LinearLayoutManager layoutManager;

    //本次绘制中是否找到了粘性view
    private boolean stickyFound;

    /**
     * Starts with no recorded positions and the default callback; the adapter and header holder
     * stay null until a sticky child is first drawn.
     */
    public StickyItemDecoration() {
        stickyPositions = new ArrayList<>();
        stickyCallback = new DefaultStickyCallback();
        initPaint();
    }

    private void initPaint() {
        this.paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 绘制粘性头部
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // An empty adapter draws no header and leaves all state unchanged.
        if (parent.getAdapter().getItemCount() <= 0) {
            return;
        }
        // The cast needs a LinearLayoutManager; it is read again each frame for
        // getAbsolutePosition and the visible-range checks.
        layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        stickyFound = false;
        int childCount = parent.getChildCount();
        View child;
        int top;
        // Children are scanned top to bottom and the loop stops at the first sticky one, so only
        // that child drives this frame's header.
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            if (stickyCallback.isStickyView(child)) {
                //粘性view出现
                stickyFound = true;
                //创建表头view
                createHeaderHolder(parent);
                //记录表头位置
                recordStickyPosition(i);

                top = child.getTop();

                // A top at or above zero means the sticky item has reached the top, so the header
                // binds the first visible adapter position, which is that item when it is the
                // topmost child.
                if (top <= 0) {
                    //更新粘性头部view
                    updateHeader(layoutManager.findFirstVisibleItemPosition(), parent.getMeasuredWidth());
                } else {
                    if (stickyPositions.size() > 0) {
                        final int size = stickyPositions.size();
                        //粘性view的数量为1个，即没有滑动遮挡
                        if (size == 1) {
                            updateHeader(stickyPositions.get(0), parent.getMeasuredWidth());
                        } else {
                            //滑动遮挡
                            int absolutePos = getAbsolutePosition(i);
                            // Below the top, the header shows the sticky position recorded before
                            // this one: with positions [0, 5, 12] and this child at 12,
                            // lastIndexOf gives 2 and the header binds 5; index 0 is raised to 1
                            // so the first entry binds itself.
                            int lastIndex = stickyPositions.lastIndexOf(absolutePos) == 0 ? 1 : stickyPositions.lastIndexOf(absolutePos);
                            updateHeader(stickyPositions.get(lastIndex - 1), parent.getMeasuredWidth());
                        }
                    }
                }

                // Example: headerHeight 60 and this child's top 20 give headerOffset 40, so the
                // header is drawn 40 pixels higher and looks pushed by the incoming item.
                if (top > 0 && top <= headerHeight) {
                    // top>0&& top<=itemHeight,说明下一个粘性view已经向上挤占了该view的绘制区域
                    headerOffset = headerHeight - top;
                } else {
                    //自由切换，无遮挡情况
                    headerOffset = 0;
                    // When the first sticky child is not pushing, the push can come from the
                    // second visible sticky child, if one exists.
                    final View nextView = findSecondStickyView(parent);
                    if (nextView != null) {
                        int nextTop = nextView.getTop();
                        if (nextTop <= headerHeight) {
                            headerOffset = headerHeight - nextTop;
                        }
                    }
                }
                //绘制粘性头部
                drawHeader(c);

                break;
            }
        }

        //粘性view未出现
        if (!stickyFound) {
            // With no sticky child on screen the header is drawn unshifted; when the last item is
            // visible (first visible 20 plus 5 children equals 25 items) it switches to the last
            // recorded position.
            headerOffset = 0;
            if (layoutManager.findFirstVisibleItemPosition() + parent.getChildCount() == parent.getAdapter().getItemCount()) {
                if (stickyPositions.size() > 0)
                    updateHeader(stickyPositions.get(stickyPositions.size() - 1), parent.getMeasuredWidth());
            }
            drawHeader(c);
        }
    }

    /**
     * Returns the second visible child flagged sticky, counting from the top, or null when fewer
     * than two are on screen.
     */
    private View findSecondStickyView(RecyclerView parent) {
        int childCount = parent.getChildCount();
        View view = null;
        int sticked = 0;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (stickyCallback.isStickyView(child)) {
                sticked++;
                view = child;
            }
            if (sticked == 2) {
                //已经找到两个粘性view,跳出循环
                break;
            }
        }
        if (sticked >= 2)
            return view;
        return null;
    }


    /**
     * 更新粘性Header view容器
     */
    private void updateHeader(int itemPosition, int parentWidth) {

        // Skips work when the position is already bound, or when no holder exists yet because no
        // sticky child has been drawn.
        if (currentPosition == itemPosition || headerHolder == null) {
            return;
        }

        // The adapter binds its data into the detached holder; the height is then read from the
        // view's current bounds, which layoutHeader updates only when a layout is pending.
        currentPosition = itemPosition;
        //重新绑定view
        adapter.onBindViewHolder(headerHolder, currentPosition);
        //更新表头view布局
        layoutHeader(parentWidth);
        //表头view高度
        headerHeight = headerHolder.itemView.getBottom() - headerHolder.itemView.getTop();
    }


    /**
     * 记录表头位置
     */
    private void recordStickyPosition(int position) {
        // Positions are kept in the order first seen (in data order after a data change);
        // contains() prevents duplicates.
        final int absoluteHeaderPos = getAbsolutePosition(position);
        if (!stickyPositions.contains(absoluteHeaderPos))
            stickyPositions.add(absoluteHeaderPos);
    }

    /**
     * 获取矫正的view所在数据中的位置
     */
    private int getAbsolutePosition(int position) {
        // Adds the child index to the first visible adapter position: first visible 8 and child
        // index 3 give 11, which holds while children are in adapter order.
        return layoutManager.findFirstVisibleItemPosition() + position;
    }

    /**
     * 创建表头view
     */
    private void createHeaderHolder(RecyclerView parent) {
        // A non-null adapter marks the holder as created, so the holder and observer are set up
        // once per decoration.
        if (adapter != null) {
            return;
        }
        adapter = (BaseMultiItemQuickAdapter) parent.getAdapter();
        // The holder is never added to the RecyclerView; it is only bound and drawn by hand.
        headerHolder = adapter.onCreateViewHolder(parent, stickyCallback.getStickyType());
        headerView = headerHolder.itemView;
        // New or refreshed data moves the sticky items: their positions are read again from the
        // data, and the header is bound again even at a position it already shows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged is overridden, so item-range notifications leave stickyPositions
                // as they were.
                stickyPositions.clear();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItemViewType(i) == stickyCallback.getStickyType()) stickyPositions.add(i);
                }
                currentPosition = -1;
            }
        });
    }

    /**
     * 布局表头view
     */
    private void layoutHeader(int parentWidth) {
        if (headerView == null) {
            return;
        }

        // Width is exactly the parent's; height is exact for a positive layout height and
        // unspecified otherwise, which covers match_parent and wrap_content.
        if (headerView.isLayoutRequested()) {

            int widthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY);
            int heightSpec;
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            if (lp != null && lp.height > 0) {
                // 指定了确切高度的view
                heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                // 未指定了确切高度的view，采用UNSPECIFIED模式
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }

            headerView.measure(widthSpec, heightSpec);
            // Laid out at the origin, so the header is drawn from the canvas top-left.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    /**
     * 绘制表头
     */
    private void drawHeader(Canvas c) {
        if (headerView == null) {
            return;
        }
        // Restoring to the saved count keeps the upward translation from affecting later drawing
        // on this canvas.
        int count = c.save();
        c.translate(0, -headerOffset);
        headerView.draw(c);
        c.restoreToCount(count);
    }
}
