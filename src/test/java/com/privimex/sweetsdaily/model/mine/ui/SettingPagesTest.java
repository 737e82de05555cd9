/*
 * Tests the pages the settings screen opens: nickname editing, feedback from a user or a guest,
 * and the about page. Each test opens its page through the shared support class and acts on its
 * views. It then checks toasts, saved preferences and the last request the test server received.
 * Tests that need an account log in first; the guest feedback test sets up MainActivity first,
 * because the login screen is started from it.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;

import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.model.account.LoginMobileActivity;
import com.privimex.sweetsdaily.model.account.MainActivity;
import com.privimex.sweetsdaily.model.mine.MineTestSupport;
import com.privimex.sweetsdaily.util.SpUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pages the settings screen opens: nickname, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest extends MineTestSupport {

    @Test
    public void changedNicknameIsConfirmedOnBackAndSaved() throws Exception {
        login();
        EditNickActivity activity = open(EditNickActivity.class);
        EditText name = activity.findViewById(R.id.editText);
        assertEquals("糖果达人", name.getText().toString());
        name.setText("糖果新人");
        click(activity.findViewById(R.id.tv_title_bar_back));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits on isFinishing, so the toast, preference and server checks below run
        // after the page has closed.
        Await.until(activity::isFinishing);
        assertEquals("昵称修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("糖果新人", SpUtils.getValue(app, "USER_NAME_KEY", ""));
        // u2's inviter is u1: the server has the new name
        assertEquals("糖果新人", call("GET", "relation", "seed-token-u2", null)
                .getAsJsonObject("inviter").get("username").getAsString());
    }

    @Test
    public void unchangedNicknameJustCloses() {
        login();
        EditNickActivity activity = open(EditNickActivity.class);
        click(activity.findViewById(R.id.tv_title_bar_back));
        // An unchanged name closes at once: no dialog is shown, and lastRequest stays null because
        // no request reached the server.
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(api.server().lastRequest());
    }

    @Test
    public void feedbackSendsTextWithOptionalContact() throws Exception {
        login();
        FeeBackActivity activity = open(FeeBackActivity.class);
        // Empty feedback is refused with a toast and no request, which the null lastRequest
        // confirms.
        click(activity.findViewById(R.id.tv_submit));
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
        assertNull(api.server().lastRequest());

        ((EditText) activity.findViewById(R.id.edt_input)).setText("希望增加夜间模式");
        click(activity.findViewById(R.id.tv_submit));
        Await.until(activity::isFinishing);
        assertEquals("提交成功，谢谢您的宝贵意见！", ShadowToast.getTextOfLatestToast());
        // The contact field was left empty, so the body sends it as an empty string instead of
        // leaving it out.
        assertEquals("{\"content\":\"希望增加夜间模式\",\"contact\":\"\"}", api.server().lastRequest().body);
    }

    @Test
    public void feedbackOfAGuestOpensTheLoginScreen() throws Exception {
        // No login here, so this is the guest path; MainActivity is set up first because the login
        // screen is started from it, as the intent read from main shows.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        FeeBackActivity activity = open(FeeBackActivity.class);
        ((EditText) activity.findViewById(R.id.edt_input)).setText("很好用");
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText("13800000009");
        click(activity.findViewById(R.id.tv_submit));
        // The main looper is idled on each poll, so posted work runs before main's next started
        // intent is checked.
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            return next != null && LoginMobileActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // main is taken through pause, stop and destroy; the feedback page itself stays open, as
        // isFinishing shows.
        main.pause().stop().destroy();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutShowsLogoAndHtmlText() throws Exception {
        AboutUsActivity activity = open(AboutUsActivity.class);
        // The about text is filled after the page opens, so the test waits for any text, then
        // compares it trimmed to drop whitespace around the rendered HTML.
        Await.until(() -> text(activity.getWindow().getDecorView(), R.id.tv_about_content).length() > 0);
        assertEquals("SweetsDaily：快讯、头条、热点与币评，阅读、评论、分享都能赚糖果。",
                text(activity.getWindow().getDecorView(), R.id.tv_about_content).trim());
        ImageView logo = activity.findViewById(R.id.iv_logo);
        // The logo drawable is awaited on its own, separately from the text.
        Await.until(() -> logo.getDrawable() != null);
        assertNotNull(logo.getDrawable());
    }
}
