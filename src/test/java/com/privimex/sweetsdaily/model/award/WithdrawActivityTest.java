/*
 * Tests WithdrawActivity against the API rule. With a token in preferences, the activity fills a
 * two-row coin list, TG then BTC. Each row's withdraw action, like the top-right icon, only shows
 * a coming-soon toast. Without a token the first load shows a retry view; signing in and retrying
 * fills the list. An empty list shows a tip whose container reloads on tap. Loads are
 * asynchronous, so the tests poll with Await.until.
 */
package com.privimex.sweetsdaily.model.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.util.SpUtils;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void showsWalletCoinsAndComingSoonActions() throws Exception {
        // The token must be stored before the activity is built, because the first load starts
        // during setup.
        signIn();
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The list view exists only after a successful load, so the null check guards the cast.
        Await.until(() -> activity.findViewById(R.id.rv_coin_cash) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_coin_cash)).getChildCount() == 2);
        RecyclerView list = activity.findViewById(R.id.rv_coin_cash);
        View tg = list.getChildAt(0);
        assertEquals("38.00TG", text(tg, R.id.tv_current_coin));
        assertEquals("当前糖果", text(tg, R.id.tv_subtip));
        // All TG is unlocked here: the unlocked amount equals the current one and the locked
        // amount is zero.
        assertEquals("38.00TG", text(tg, R.id.tv_coin_unlock));
        assertEquals("0.00TG", text(tg, R.id.tv_coin_lock));
        assertEquals("≈￥3.80", text(tg, R.id.tv_coin_worth));
        assertEquals("提现", text(tg, R.id.tv_take_coin));
        View btc = list.getChildAt(1);
        assertEquals("0.02BTC", text(btc, R.id.tv_current_coin));
        // The action label differs by coin: cash withdrawal for TG, coin withdrawal for BTC.
        assertEquals("提币", text(btc, R.id.tv_take_coin));
        ImageView logo = btc.findViewById(R.id.iv_coin_logo);
        // The logo arrives asynchronously, so the test waits for a drawable before clicking.
        Await.until(() -> logo.getDrawable() != null);

        btc.findViewById(R.id.tv_take_coin).performClick();
        assertEquals("功能即将开放！", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record stops the next check from passing on the previous toast.
        ShadowToast.reset();
        activity.findViewById(R.id.iv_right).performClick();
        assertEquals("功能即将开放！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorAndEmptyViewsReload() throws Exception {
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        Await.until(() -> activity.findViewById(R.id.btn_retry) != null);
        // Until a load succeeds, the list is not in the hierarchy at all; the retry view stands in
        // its place.
        assertNull(activity.findViewById(R.id.rv_coin_cash));
        // Without a stored token, the failed load's message is shown as a toast.
        assertEquals("user not logged in", ShadowToast.getTextOfLatestToast());

        signIn();
        activity.findViewById(R.id.btn_retry).performClick();
        Await.until(() -> activity.findViewById(R.id.rv_coin_cash) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_coin_cash)).getChildCount() == 2);

        // Called directly with an empty list to reach the empty state without changing the
        // server's data.
        activity.showWithdrawList(new ArrayList<>());
        TextView tip = activity.findViewById(R.id.tv_empty_tip);
        // The tap goes to the tip's parent view, not to the text itself.
        assertEquals("暂无提现方式！点击可刷新", tip.getText().toString());
        ((View) tip.getParent()).performClick();
        Await.until(() -> activity.findViewById(R.id.rv_coin_cash) != null);
        // After the reload the empty tip is gone from the hierarchy.
        assertNull(activity.findViewById(R.id.tv_empty_tip));
    }

    /**
     * Writes the token and name preference keys that the first test's load needs and whose absence
     * the second test reports as not logged in.
     */
    private static void signIn() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.putValue(context, "USER_TOKEN_KEY", "seed-token-u1");
        SpUtils.putValue(context, "USER_NAME_KEY", "糖果达人");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
