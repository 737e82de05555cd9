/*
 * Exercises the settings screen under Robolectric against the seeded test server. One test checks
 * the nickname and the cache size after login, clicks each row and matches the screen it starts,
 * then clears the cache. The other confirms logout and checks what is reset in preferences and on
 * the server. An EventBus subscriber collects the checked flags posted during logout, so the test
 * can wait for that event rather than sleep.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity2.CheckedEntity;
import com.privimex.sweetsdaily.model.WebActivity;
import com.privimex.sweetsdaily.model.account.LoginMobileActivity;
import com.privimex.sweetsdaily.model.mine.MineTestSupport;
import com.privimex.sweetsdaily.util.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends MineTestSupport {

    /**
     * Registered on the default EventBus only during the logout test, this subscriber records each
     * CheckedEntity flag in arrival order, so the test can wait until exactly one has come.
     */
    public static class Events {
        final List<Boolean> checked = new ArrayList<>();

        @Subscribe
        public void on(CheckedEntity event) {
            checked.add(event.checked);
        }
    }

    @Test
    public void showsNicknameAndCacheOpensPagesAndClearsCache() throws Exception {
        login();
        // A 2048-byte file in the cache directory makes the shown size exactly 2.00KB (2048 /
        // 1024). After clearing, the label reads 0B and the file is gone.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.bin"))) {
            out.write(new byte[2048]);
        }
        SettingActivity activity = open(SettingActivity.class);
        assertEquals("糖果达人", text(activity.getWindow().getDecorView(), R.id.tv_nickname));
        assertEquals("2.00KB", text(activity.getWindow().getDecorView(), R.id.tv_cache));

        // rows and screens are parallel arrays: each row is clicked and the next started intent is
        // matched to the class at the same index. null marks the notification switch, which is
        // matched by the system settings action instead of a class.
        int[] rows = {R.id.ll_nickname, R.id.ll_my_message, R.id.ll_history, R.id.ll_collect, R.id.ll_fee_back,
                R.id.ll_about, R.id.ll_join_group, R.id.iv_switch_notification};
        Class<?>[] screens = {EditNickActivity.class, MessageListActivity.class, HistoryNewsActivity.class,
                CollectNewsActivity.class, FeeBackActivity.class, AboutUsActivity.class, WebActivity.class, null};
        for (int i = 0; i < rows.length; i++) {
            click(activity.findViewById(rows[i]));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (screens[i] != null) {
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
            } else {
                assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
            }
        }
        // getNextStartedActivity removes the intent it returns, so the group row is clicked again
        // to get a fresh intent whose PATH extra can be checked.
        click(activity.findViewById(R.id.ll_join_group));
        assertEquals("https://activity.portal.example/explain/association",
                shadowOf(activity).getNextStartedActivity().getStringExtra("PATH"));

        click(activity.findViewById(R.id.ll_clear_cache));
        assertEquals("0B", text(activity.getWindow().getDecorView(), R.id.tv_cache));
        assertFalse(new File(app.getCacheDir(), "page.bin").exists());
    }

    @Test
    public void logsOutAfterConfirming() throws Exception {
        login();
        Events events = new Events();
        // The subscriber is registered before the screen opens so no event from logout is missed,
        // and it is unregistered once the single expected flag has arrived.
        EventBus.getDefault().register(events);
        SettingActivity activity = open(SettingActivity.class);
        View logout = activity.findViewById(R.id.btn_login_out);
        assertEquals(View.VISIBLE, logout.getVisibility());

        click(logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> events.checked.size() == 1);
        EventBus.getDefault().unregister(events);

        assertTrue(events.checked.get(0));
        assertEquals("用户已退出！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, logout.getVisibility());
        // Logout clears the login state, invite code and avatar key, but a token stays stored; the
        // calls below identify whose token it is.
        assertFalse(SpUtils.isLoggedIn(app));
        assertEquals("", SpUtils.getValue(app, "USER_INVITE_CODE", ""));
        assertEquals("", SpUtils.getValue(app, "USER_HEAD_KEY", ""));
        String token = (String) SpUtils.getValue(app, "USER_TOKEN_KEY", "");
        // the new token is the server's guest token; the user's old one is gone
        assertEquals(0, call("POST", "user/device_token", token, "{}").get("code").getAsInt());
        // The guest token is accepted for device registration (code 0) but gets a different code
        // from the relation call than the old seed token does, which shows the server treats the
        // two tokens apart.
        assertEquals(2, call("GET", "relation", token, null).get("code").getAsInt());
        assertEquals(4, call("GET", "relation", "seed-token-u1", null).get("code").getAsInt());

        // After logout, a row that needs an account sends the user to the mobile login screen.
        click(activity.findViewById(R.id.ll_my_message));
        assertEquals(LoginMobileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
