/*
 * Robolectric tests for LoginMobileActivity, the SMS and WeChat login screen, against the test API
 * server. open registers this test on EventBus before the activity is set up, and close destroys
 * the activity before unregistering, so loggedIn holds every CheckedEntity posted during a test.
 * The helpers type into fields, click and then drain the main looper, and requestCode asks the
 * server for an SMS code and reads it back. The tests cover the phone checks, a full login with
 * invite and device tokens, a wrong code, the resend countdown, and WeChat logins delivered
 * through WXEntryActivity.
 */
package com.privimex.sweetsdaily.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.apiserver.ApiServer;
import com.privimex.sweetsdaily.entity2.CheckedEntity;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.wxapi.WXEntryActivity;
import com.privimex.sweetsdaily.wxapi.WXEntryActivityTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginMobileActivityTest {

    private static final String PHONE = "13912345678";

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * Checked flags seen during the test; a login is expected to add exactly one true.
     */
    private final List<Boolean> loggedIn = new ArrayList<>();
    private ActivityController<LoginMobileActivity> screen;
    private LoginMobileActivity activity;

    @Subscribe
    public void on(CheckedEntity e) {
        loggedIn.add(e.checked);
    }

    @Before
    public void open() {
        // Registering before setup catches events posted while the activity starts.
        EventBus.getDefault().register(this);
        screen = Robolectric.buildActivity(LoginMobileActivity.class).setup();
        activity = screen.get();
    }

    @After
    public void close() {
        screen.destroy();
        EventBus.getDefault().unregister(this);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Draining the looper runs any work the click queued before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String requestCode() throws Exception {
        type(R.id.edt_phone, PHONE);
        click(R.id.tv_get_code);
        // Waits for the success toast, which comes after the server answers; only then does the
        // server hold a code for the number.
        Await.until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return api.server().smsCode(PHONE);
    }

    @Test
    public void phoneIsCheckedBeforeACodeIsAsked() {
        // First an empty field, then a number with a bad prefix, then one a digit short; each gets
        // its own toast and none reaches the server.
        click(R.id.tv_get_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_phone, "12912345678");
        click(R.id.tv_get_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_phone, "1391234567");
        click(R.id.tv_get_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(api.server().lastRequest());
        // A rejected number must not start the countdown, which would disable the button.
        assertTrue(activity.findViewById(R.id.tv_get_code).isEnabled());
    }

    @Test
    public void smsLoginStoresTheUserAndCloses() throws Exception {
        // The stored device token is expected in the login body.
        SpUtils.putValue(activity, "USER_DEVICE_TOKEN_KEY", "device-1");
        String code = requestCode();
        type(R.id.edt_code, code);
        type(R.id.edt_invitation_code, "INV9");
        click(R.id.btn_login);
        // Without the agreement ticked, the login is refused before any request.
        assertEquals("请先同意注册协议", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.checkbox_agreement).performClick();
        // A second passes on the looper clock before the button is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(R.id.btn_login);
        Await.until(activity::isFinishing);

        JSONObject sent = new JSONObject(api.server().lastRequest().body);
        assertEquals("{\"cellphone\":\"" + PHONE + "\",\"sms_code\":\"" + code
                + "\",\"invite_code\":\"INV9\",\"device_token\":\"device-1\"}", sent.toString());
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        // The default name is expected to end in the last four digits of the phone: 13912345678
        // gives 5678.
        assertEquals("用户5678", SpUtils.getValue(activity, "USER_NAME_KEY", ""));
        assertEquals("/media/avatar/default.png", SpUtils.getValue(activity, "USER_HEAD_KEY", ""));
        assertFalse(((String) SpUtils.getValue(activity, "USER_TOKEN_KEY", "")).isEmpty());
        assertFalse(((String) SpUtils.getValue(activity, "USER_INVITE_CODE", "")).isEmpty());
        assertEquals("[true]", loggedIn.toString());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        requestCode();
        type(R.id.edt_code, "000000x");
        activity.findViewById(R.id.checkbox_agreement).performClick();
        click(R.id.btn_login);
        // The toast is expected to carry the server's message for a wrong code, while the screen
        // stays open and no login event fires.
        Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(loggedIn.isEmpty());
    }

    @Test
    public void countdownEndsAndCanBeRestarted() throws Exception {
        requestCode();
        TextView getCode = activity.findViewById(R.id.tv_get_code);
        // Right after a successful request the button is disabled and shows a countdown.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().startsWith("倒计时 "));
        ApiServer.Request first = api.server().lastRequest();

        // 61 s on the looper clock is enough for the countdown to end, after which the button
        // shows the resend text and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        click(R.id.tv_get_code);
        assertFalse(getCode.isEnabled());
        // Compares by reference, so this waits until the server records a new request object.
        Await.until(() -> api.server().lastRequest() != first);
        // The resend body carries only the phone number.
        assertEquals("{\"cellphone\":\"" + PHONE + "\"}", api.server().lastRequest().body);
    }

    @Test
    public void wechatNeedsTheWechatApp() {
        // No WeChat app is installed under Robolectric, so the login stops with this toast.
        click(R.id.iv_login_by_wechat);
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatUserWithoutPhoneGoesOnToBinding() throws Exception {
        // auth(0, ...) builds a WeChat auth reply carrying the seed code, delivered through
        // WXEntryActivity; the login screen is expected to close and open the binding screen.
        Robolectric.buildActivity(WXEntryActivity.class,
                WXEntryActivityTest.fromWeChat(WXEntryActivityTest.auth(0, "seed-wechat-code"))).setup();
        Await.until(activity::isFinishing);

        assertEquals("{\"wechat_code\":\"seed-wechat-code\"}", api.server().lastRequest().body);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(((String) SpUtils.getValue(activity, "USER_TOKEN_KEY", "")).isEmpty());
    }

    @Test
    public void refusedWechatAuthorizationShowsItsMessage() {
        Robolectric.buildActivity(WXEntryActivity.class,
                WXEntryActivityTest.fromWeChat(WXEntryActivityTest.auth(-4, null))).setup();
        assertEquals("拒绝授权", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(api.server().lastRequest());
    }
}
