/*
 * Checks the news tab's pager in a hosted NewsFragment. It checks five tabs with their title row,
 * switching by swipe, by tapping a title and by a CountEntity posted on the EventBus, the red
 * colour of the selected title, and the search button opening SearchActivity.
 */
package com.privimex.sweetsdaily.model.news;

import static com.privimex.sweetsdaily.model.news.NewsTabTestSupport.host;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity2.CountEntity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void swipeOrTitleTapSwitchesTabsSearchOpensAndCountEntityJumps() {
        View root = host(new NewsFragment());
        ViewPager pager = root.findViewById(R.id.viewpager_content);
        // The indicator's first child holds one TextView per tab, in page order, so child i is the
        // title of page i.
        ViewGroup titles = (ViewGroup) ((ViewGroup) root.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("快讯", ((TextView) titles.getChildAt(0)).getText().toString());

        // Letting the looper run for 100 ms gives the pager its layout and width, which the drag
        // distance below depends on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pager.beginFakeDrag();
        // Dragging left by 60 percent of the width passes the half-way point, so on release the
        // pager settles on the next page, index 1.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        titles.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        int red = ContextCompat.getColor(root.getContext(), R.color.color_text_nor_red);
        assertEquals(red, ((TextView) titles.getChildAt(3)).getCurrentTextColor());

        // The page changes during post itself, with no idling, so the subscriber runs on the
        // posting thread.
        EventBus.getDefault().post(new CountEntity(4));
        assertEquals(4, pager.getCurrentItem());

        root.findViewById(R.id.ll_main_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf((Activity) root.getContext())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
