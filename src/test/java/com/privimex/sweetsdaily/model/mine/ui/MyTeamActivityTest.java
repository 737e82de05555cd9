/*
 * Drives the team screen against the seeded test server. It logs in, waits for the level text,
 * then checks the level progress, team counts, daily figure and chart colour. It then enters a
 * wrong inviter code and a valid one, and follows the upgrade label into the rule page. A second
 * test draws the pie chart view on a bare Canvas and reads back the circles that Robolectric
 * recorded.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.model.WebActivity;
import com.privimex.sweetsdaily.model.mine.MineTestSupport;
import com.privimex.sweetsdaily.widgets.CircularPieChartView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyTeamActivityTest extends MineTestSupport {

    @Test
    public void showsLevelProgressTeamChartAndBindsAnInviter() throws Exception {
        login();
        MyTeamActivity activity = open(MyTeamActivity.class);
        View root = activity.getWindow().getDecorView();
        // The screen fills its views after it opens, so the test waits for the level text before
        // it reads the other fields.
        Await.until(() -> text(root, R.id.tv_viplevel).equals("用户"));
        // u1 invited u2 (3 days ago) and u3 (today)
        assertEquals("免费晋升会员", text(root, R.id.tv_up_level));
        // Two invitees against a target of three: the label reads 2/3, and the bar's progress and
        // max repeat the same two numbers.
        assertEquals("2/3", text(root, R.id.tvPGContent));
        ProgressBar progress = activity.findViewById(R.id.my_progress);
        assertEquals(2, progress.getProgress());
        assertEquals(3, progress.getMax());
        assertEquals("1", text(root, R.id.tv_team_today));
        assertEquals("1", text(root, R.id.tv_team_yestoday));
        assertEquals("40 TG/天", text(root, R.id.tv_team_zuan));
        // pieEntries is read straight from the activity, and the seeded team gives one entry.
        assertEquals(1, activity.pieEntries.size());
        assertEquals(Color.parseColor("#F5A623"),
                ((ColorDrawable) activity.findViewById(R.id.tv_team_user).getBackground()).getColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_inviter).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_inviter2).getVisibility());

        EditText code = activity.findViewById(R.id.et_inviter_code);
        code.setText("ZZZZZZ");
        click(activity.findViewById(R.id.btn_inviter_code));
        Await.until(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // idleFor moves Robolectric's main-looper clock on by one second, so delayed work posted
        // by the failed attempt runs before the valid code is entered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        code.setText("D4E5F6");
        click(activity.findViewById(R.id.btn_inviter_code));
        // Once an inviter is bound, the row with the name replaces the input row, so the two rows
        // are checked as opposites.
        Await.until(() -> activity.findViewById(R.id.ll_inviter2).getVisibility() == View.VISIBLE);
        assertEquals("小白", text(root, R.id.inviter_name));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_inviter).getVisibility());

        click(activity.findViewById(R.id.tv_up_level));
        android.content.Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The page path ends with the nickname and the level text shown earlier in this test.
        assertEquals("https://activity.app.example/explain/rule/糖果达人/用户/1", page.getStringExtra("PATH"));
    }

    /** A radius set in code keeps the white disc at 5/7 of it, so the chart stays a ring. */
    @Test
    public void chartRadiusSetInCodeKeepsTheRing() {
        CircularPieChartView chart = new CircularPieChartView(app);
        chart.setPieChartCircleRadius(70);
        Canvas canvas = new Canvas();
        chart.draw(canvas);
        // Circle 0 is the outer disc at the radius set (70), and circle 1 is the inner white disc
        // at 70 × 5/7 = 50, each compared within 0.01.
        assertEquals(70f, shadowOf(canvas).getDrawnCircle(0).radius, 0.01f);
        assertEquals(50f, shadowOf(canvas).getDrawnCircle(1).radius, 0.01f);
    }
}
