/*
 * Checks the daily sign-in screen. A logged-in user is signed in automatically on opening, and a
 * second open reports that today is already taken. The seven-cell row shows where the streak falls
 * in its week. cells turns the adapter's data into a string of 1s and 0s, and info builds the
 * sign-in bean from JSON with a fixed list of seven awards.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;

import com.google.gson.Gson;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity.award.GetTGInfoBean;
import com.privimex.sweetsdaily.entity.award.SignInBean;
import com.privimex.sweetsdaily.entity.award.SubSignInBean;
import com.privimex.sweetsdaily.model.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest extends MineTestSupport {

    /** The seven cells, 1 for a signed day. */
    private static String cells(SignInActivity activity) {
        StringBuilder cells = new StringBuilder();
        // cells reads the adapter's data rather than the drawn views, so it shows the state right
        // after showSignInInfo without waiting for layout.
        for (SubSignInBean cell : activity.adapter.getData()) {
            cells.append(cell.isSign() ? 1 : 0);
        }
        return cells.toString();
    }

    private static GetTGInfoBean info(int days, boolean signedToday) {
        // Gson fills the bean the way server JSON would; sugarArray holds one award for each of
        // the seven days, from 5 on day one to 20 on day seven.
        return new Gson().fromJson("{\"status\":" + signedToday + ",\"days\":" + days
                + ",\"sugarArray\":[5,6,8,10,12,15,20]}", GetTGInfoBean.class);
    }

    @Test
    public void signsInByItselfOnceADay() throws Exception {
        login();
        // u1 signed in the two days before today
        SignInActivity activity = open(SignInActivity.class);
        // The success dialog is a fragment added under the tag SmartDialog, so the test waits for
        // it in the fragment manager.
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("SmartDialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SmartDialog");
        // Two earlier days plus today give three signed cells, and 8 is the third day's award.
        assertEquals("获得8糖果", text(dialog.getView(), R.id.tv_signin_suceess_tip));
        assertEquals("1110000", cells(activity));
        assertEquals("第一天", text(activity.rvSign.getChildAt(0), R.id.tv_item_sign_day));
        assertEquals("5", text(activity.rvSign.getChildAt(0), R.id.tv_item_sign_award));
        assertEquals("已连续签到2天", text(activity.getWindow().getDecorView(), R.id.tv_sign_title_tip));

        // A second copy of the screen asks the server again; the last request is still the sign-in
        // call, and the cells do not change.
        SignInActivity again = open(SignInActivity.class);
        Await.until(() -> "今天已签到，请明天再来！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1110000", cells(again));
        assertEquals("/api/v1/award/award/signin", api.server().lastRequest().path);
    }

    @Test
    public void dayIndexStartsOverEverySevenDays() throws Exception {
        SignInActivity activity = open(SignInActivity.class);
        // Days fold into a seven-day week: 3 gives three cells, 7 a full row, 9 wraps to two (9 −
        // 7), and 14 gives a full row again rather than an empty one.
        int[] days = {3, 7, 9, 14};
        String[] shown = {"1110000", "1111111", "1100000", "1111111"};
        for (int i = 0; i < days.length; i++) {
            activity.showSignInInfo(info(days[i], true));
            assertEquals(shown[i], cells(activity));
        }
        // a ninth day in a row signs the third cell
        activity.signInInfo = info(8, false);
        activity.showSignInInfo(activity.signInInfo);
        activity.onSignInSuccess(new Gson().fromJson("{\"award\":6}", SignInBean.class));
        assertEquals("1100000", cells(activity));
    }
}
