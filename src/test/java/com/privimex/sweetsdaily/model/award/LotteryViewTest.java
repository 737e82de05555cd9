/*
 * Checks LotteryView's moving highlight. Eight awards fill the grid and cell 5 is the target. A
 * tap on start selects cell 0 at once and moves on after a short delay. The test then advances the
 * clock in fixed slices, counting wraps of the selected index until the run stops. selected()
 * makes sure no two awards are selected at once. The final grid must show the target in red, a
 * passed cell in green, and each name bound to its own cell.
 */
package com.privimex.sweetsdaily.model.award;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity.award.AwardBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LotteryViewTest {

    @Test
    public void startRunsRoundTheGridAndStopsOnTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LotteryView lottery = new LotteryView(activity);
        activity.setContentView(lottery);
        List<AwardBean> awards = new ArrayList<>();
        // Only cell 3 gets a name, so the last check proves that text lands in the right cell.
        for (int i = 0; i < 8; i++) awards.add(new AwardBean());
        awards.get(3).setName("10 糖果");
        lottery.setDatas(awards);
        lottery.setTargetIndex(5);

        lottery.findViewById(R.id.ll_start).performClick();
        assertEquals(0, selected(awards));
        // Ten milliseconds of clock is enough for the highlight to take its first step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(1, selected(awards));

        // 8 + 5 steps: the highlight passes the start once more and rests on cell 5.
        int laps = 0;
        // 100 slices of 100 ms give the run ten seconds to finish; an index that drops, as from 7
        // back to 0, counts as one lap.
        for (int t = 0; t < 100; t++) {
            int before = selected(awards);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (selected(awards) < before) laps++;
        }
        assertEquals(1, laps);
        assertEquals(5, selected(awards));
        GridView grid = lottery.findViewById(R.id.gridview);
        // Only the resting cell is red; cell 4, which the highlight just passed, is back to green.
        assertEquals(Color.RED, ((ColorDrawable) grid.getChildAt(5).getBackground()).getColor());
        assertEquals(Color.GREEN, ((ColorDrawable) grid.getChildAt(4).getBackground()).getColor());
        assertEquals("10 糖果", ((TextView) grid.getChildAt(3).findViewById(R.id.tv_award_name)).getText().toString());
    }

    /**
     * Returns the one selected index, or -1 when none is selected, and fails as soon as a second
     * selected award is found.
     */
    private static int selected(List<AwardBean> awards) {
        int index = -1;
        for (int i = 0; i < awards.size(); i++) {
            if (awards.get(i).isSelect()) {
                assertEquals(-1, index);
                index = i;
            }
        }
        return index;
    }
}
