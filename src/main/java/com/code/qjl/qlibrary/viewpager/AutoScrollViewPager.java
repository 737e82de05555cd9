/*
 * A ViewPager banner that shows one Glide-loaded image per BannerItem URL and moves forward one
 * page every delayTime milliseconds. Callers set it up through chained setters and then call init,
 * which builds the adapter, hooks up the page listener and starts the timer. ScrollHandler holds
 * the pager weakly and posts itself again on each tick, while isStart keeps two tick chains from
 * running at once. Touching a page pauses the timer and a short tap reports a click. Page changes
 * move the selected dot, title and listener callback, all indexed by position % pageCount.
 */
package com.code.qjl.qlibrary.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.code.qjl.qlibrary.util.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AutoScrollViewPager extends ViewPager {
    private LinearLayout linearLayout;
    private TextView textView;
    private OnActionListener listener;
    private List<String> titles;
    private List<BannerItem> dataList;
    private int dotResource;
    private int dotSize;
    /**
     * Number of real items, used as the modulus that maps adapter positions to items; setDatas and
     * setDotLayout overwrite the default of 2.
     */
    private int pageCount = 2;
    /**
     * Raw adapter position of the selected page, not yet reduced; each reader applies % pageCount.
     */
    private int currentIndex = 0;
    private List<ImageView> dots = new ArrayList<>();
    private boolean isLooping = false;
    private int delayTime = 5000;//轮播的间隔
    /**
     * True while a tick message is pending, so startScroll cannot start a second message chain.
     */
    private boolean isStart = false;
    private ScrollHandler mHandler = new ScrollHandler(this);

    public interface OnActionListener {
        void onItemClick(int pos);

        void onItemSelected(int pos);
    }

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollViewPager setOnActionListener(OnActionListener listener) {
        this.listener = listener;
        return this;
    }

    public AutoScrollViewPager setDatas(List<BannerItem> dataList) {
        this.dataList = dataList;
        this.pageCount = this.dataList == null ? 0 : this.dataList.size();
        // Dots are rebuilt for the new count only if a dot layout was given earlier, so
        // dotResource must already be set.
        if (linearLayout != null) {
            setDotLayout(linearLayout, this.dotSize);
        }
        return this;
    }

    public AutoScrollViewPager setDotResource(int dotResource) {
        this.dotResource = dotResource;
        return this;
    }

    public AutoScrollViewPager setTitles(List<String> titles, TextView textView) {
        this.titles = titles;
        this.textView = textView;
        // Shows the first title at once, which needs a non-null TextView and a non-empty list.
        textView.setText(titles.get(0));
        return this;
    }

    public AutoScrollViewPager setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public AutoScrollViewPager setLooping(boolean isLooping) {
        this.isLooping = isLooping;
        return this;
    }

    public AutoScrollViewPager setDotLayout(LinearLayout linearLayout, int dotSize) {
        if (linearLayout == null) return this;
        this.linearLayout = linearLayout;
        // The caller's value is stored as given, so a 0 is kept and the 8dp default is applied
        // again on each rebuild.
        this.dotSize = dotSize;
        if (dotSize == 0) {
            dotSize = DensityUtil.dp2px(8.0F);
        }
        dots.clear();
        this.linearLayout.removeAllViews();
        if (dataList != null && dataList.size() > 0) {
            this.pageCount = dataList == null ? 0 : dataList.size();
            for (int i = 0; i < pageCount; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setBackgroundResource(dotResource);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
                // The spacing of 18 is in raw pixels, not dp.
                layoutParams.rightMargin = 18;
                this.linearLayout.addView(imageView, layoutParams);
                dots.add(imageView);
            }
        }
        return this;
    }

    public void init() {
        currentIndex = 0;
        if (dots != null && dots.size() > 0) {
            // currentIndex was just reset to 0, so this deselects the same first dot that the next
            // line selects.
            dots.get(currentIndex % pageCount).setSelected(false);
            dots.get(0).setSelected(true);
        }

        LoopPagerAdapter adapter = new LoopPagerAdapter();
        // Each call adds another listener, so calling init twice makes every page change run
        // twice.
        addOnPageChangeListener(new PageChangeListener());
        setAdapter(adapter);
        adapter.notifyDataSetChanged();
        startScroll();
    }

    //启动
    public void startScroll() {
        if (!isStart) {
            isStart = true;
            // Posts only the first tick; ScrollHandler posts each tick after it.
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessageDelayed(message, delayTime);
        }
    }

    //停止
    public void stopScroll() {
        if (isStart) {
            isStart = false;
            // A null token removes every pending message, which ends the tick chain.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    //adapter
    class LoopPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // With looping and at least one item, the count is effectively endless, so the timer's
            // +1 never runs out. Positions map back by % pageCount: with 3 items, position 7 shows
            // item 1. With no items there is no page to map to.
            if (isLooping && pageCount > 0) {
                return Integer.MAX_VALUE;
            } else {
                return dataList == null ? 0 : dataList.size();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = new ImageView(getContext());
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            params.height = ViewPager.LayoutParams.WRAP_CONTENT;
            params.width = ViewPager.LayoutParams.WRAP_CONTENT;
            // With 4 items, position 9 loads item 9 % 4 = 1; the size check leaves the page blank
            // rather than failing on a shorter list.
            if (dataList != null && dataList.size() > position % pageCount) {
                Glide.with(getContext())
                        .load(dataList.get(position % pageCount).getUrl())
                        .into(view);
            }
            container.addView(view, params);
            // Each page gets its own TouchListener, so press state is tracked per page.
            view.setOnTouchListener(new TouchListener());
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    //定时handler
    static class ScrollHandler extends Handler {
        /**
         * Weak so that a pending delayed message does not keep the pager and its Context from
         * being garbage collected.
         */
        WeakReference<AutoScrollViewPager> pagerRef;

        ScrollHandler(AutoScrollViewPager viewPager) {
            pagerRef = new WeakReference<>(viewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoScrollViewPager autoScrollViewPager = pagerRef.get();
            if (autoScrollViewPager != null) {
                if (msg.what == 1) {//循环
                    // Without looping, getCount is the item count and ViewPager clamps an index
                    // past the end, so on the last page the timer keeps ticking without moving.
                    autoScrollViewPager.setCurrentItem(autoScrollViewPager.getCurrentItem() + 1);
                    Message message = Message.obtain();
                    message.what = 1;
                    // delayTime is read on every tick, so a new value from setDelayTime takes
                    // effect from the next tick.
                    sendMessageDelayed(message, autoScrollViewPager.delayTime);
                }
            }
        }
    }

    //滑动监听
    class PageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Deselects the old dot before storing the new position; with 3 dots, moving from
            // position 5 to 6 clears dot 2 and selects dot 0. This needs the dots to have been
            // built for every item.
            dots.get(currentIndex % pageCount).setSelected(false);
            currentIndex = position;
            dots.get(currentIndex % pageCount).setSelected(true);
            if (titles != null && textView != null) {
                // The titles list needs at least pageCount entries.
                textView.setText(titles.get(currentIndex % pageCount));
            }
            if (listener != null) {
                listener.onItemSelected(currentIndex % pageCount);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    //触摸监听
    class TouchListener implements OnTouchListener {
        int downX = 0;
        long downTime = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopScroll();
                    downX = (int) event.getX();
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap needs the same whole-pixel x on up as on down and less than 300 ms; a
                    // shift of even one pixel is treated as no tap.
                    if ((int) event.getX() == downX && System.currentTimeMillis() - downTime < 300) {//位置未变且按下时间短，视为点击
                        if (listener != null) {
                            // Reports the selected item index worked out from currentIndex, not a
                            // position stored by the touched view.
                            listener.onItemClick(currentIndex % pageCount);
                        }
                    }
                    startScroll();
                    break;
                // CANCEL comes when the pager takes over the gesture, as in a swipe, so
                // auto-scroll resumes with no click reported.
                case MotionEvent.ACTION_CANCEL:
                    startScroll();
                    break;
            }
            // Consuming the DOWN event is what makes this listener receive the later UP or CANCEL.
            return true;
        }
    }
}
