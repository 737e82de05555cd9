/*
 * Tests WithdrawCandyActivity without any server rule. The screen shows an available count,
 * sixteen amount cells and two payment types. A tap on an amount cell selects only that cell, and
 * the two payment rows act as a single choice.
 */
package com.privimex.sweetsdaily.model.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privimex.sweetsdaily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawCandyActivityTest {

    @Test
    public void showsAmountGridAndChoosesOneAmountAndOnePayment() {
        WithdrawCandyActivity activity = Robolectric.buildActivity(WithdrawCandyActivity.class).setup().get();
        // The count appears with no server running, so the activity supplies it itself.
        assertEquals("可提现糖果数：1000", ((TextView) activity.findViewById(R.id.tv_able_count)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(16, grid.getAdapter().getItemCount());
        // Position 2 is the third cell: 3 yuan for 300 candies.
        View third = grid.getLayoutManager().findViewByPosition(2);
        assertEquals("3元", ((TextView) third.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("300", ((TextView) third.findViewById(R.id.tv_candy_count)).getText().toString());

        third.findViewById(R.id.ll_item).performClick();
        // Idles so the adapter's rebinding after the click runs before the selection is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getLayoutManager().findViewByPosition(2).isSelected());
        // Cell 0 must not stay selected, so only one amount is chosen at a time.
        assertFalse(grid.getLayoutManager().findViewByPosition(0).isSelected());

        View wechat = activity.findViewById(R.id.ll_type_wechat);
        View alipay = activity.findViewById(R.id.ll_type_alipay);
        wechat.performClick();
        assertTrue(wechat.isSelected());
        assertFalse(alipay.isSelected());
        // Choosing Alipay clears WeChat, and the reverse, so the payment rows behave as one
        // choice.
        alipay.performClick();
        assertTrue(alipay.isSelected());
        assertFalse(wechat.isSelected());
    }
}
