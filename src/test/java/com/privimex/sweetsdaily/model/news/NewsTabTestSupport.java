package com.privimex.sweetsdaily.model.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity2.ArticleEntity;
import com.privimex.sweetsdaily.entity2.NamedAmountEntity;
import com.privimex.sweetsdaily.util.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Hosts the news tab's pages the way the app does, and drives them as a finger would. */
public final class NewsTabTestSupport {

    private NewsTabTestSupport() {
    }

    /** Signs in as seed user u1, hosts the fragment in an activity and returns its view. */
    static View host(Fragment fragment) {
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "USER_TOKEN_KEY", "seed-token-u1");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** Waits until the list shows at least count rows, all laid out (tests use a tall screen). */
    static RecyclerView rows(View root, int listId, final int count) throws Exception {
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView list = root.findViewById(listId);
            return list != null && list.getAdapter().getItemCount() >= count
                    && list.getChildCount() == list.getAdapter().getItemCount();
        });
        return root.findViewById(listId);
    }

    /** Keeps what the screens post on the EventBus. */
    public static class Posted {
        public final List<Object> events = new ArrayList<>();

        @Subscribe
        public void named(NamedAmountEntity e) {
            events.add(e);
        }

        @Subscribe
        public void article(ArticleEntity e) {
            events.add(e);
        }
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    /** Drags the refresh layout down past its trigger and lets go: a refresh starts. */
    static void pullDown(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 700, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /**
     * Asks the page for more, as the refresh layout does when the list is dragged up at its end.
     * (Under Robolectric every TextView reports that it can still scroll, and the SmartRefreshLayout
     * stand-in then refuses the drag; so its listener is called directly.)
     */
    static void loadMore(SmartRefreshLayout refreshLayout) throws Exception {
        Field field = SmartRefreshLayout.class.getDeclaredField("multiPurposeListener");
        field.setAccessible(true);
        ((OnMultiPurposeListener) field.get(refreshLayout)).onLoadMore(refreshLayout);
    }

    /** Whether the text shows the server's 8x8 picture for its first img tag. */
    static boolean pictureShown(TextView view) {
        ImageSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.length(), ImageSpan.class);
        Drawable shown = spans.length > 0 ? spans[0].getDrawable().getCurrent() : null;
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 8;
    }
}
