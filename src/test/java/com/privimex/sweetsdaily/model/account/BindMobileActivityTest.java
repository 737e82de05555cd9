/*
 * Robolectric tests for BindMobileActivity, the screen a WeChat user without a phone number uses
 * to bind one. The main test logs in over HTTP to the test server and stores the returned jwt,
 * requests an SMS code, reads that code back from the server and submits it. It then checks the
 * PATCH request body, the toast and the single CheckedEntity posted on EventBus. The second test
 * checks that a malformed number never reaches the server.
 */
package com.privimex.sweetsdaily.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity2.CheckedEntity;
import com.privimex.sweetsdaily.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest {

    private static final String PHONE = "13700001111";

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * Collects the checked flag of every CheckedEntity posted while this test is registered; the
     * binding test expects exactly one true.
     */
    private final List<Boolean> loggedIn = new ArrayList<>();

    @Subscribe
    public void on(CheckedEntity e) {
        loggedIn.add(e.checked);
    }

    @After
    public void close() {
        // Unregisters so that events from later tests do not land in this instance.
        EventBus.getDefault().unregister(this);
    }

    /** Taps a view; the looper then runs ButterKnife's re-enabling of clicks. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the seed WeChat user (no phone yet) and stores its token as the app does. */
    private void loginWithWechat() throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"wechat_code\":\"seed-wechat-code\"}");
        Request request = new Request.Builder().url(api.server().baseUrl() + "user/login").post(body).build();
        // The reply is parsed as JSON, and its jwt field becomes the stored token under the key
        // the activity reads.
        JSONObject reply = new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "USER_TOKEN_KEY", reply.getString("jwt"));
    }

    @Test
    public void bindsThePhoneOfTheWechatUser() throws Exception {
        loginWithWechat();
        // Registered only after the direct login, so only events from the activity are collected.
        EventBus.getDefault().register(this);
        BindMobileActivity activity = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        assertEquals("请先去绑定手机！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_other_login_type).getVisibility());
        // On this screen the submit button carries the login label.
        assertEquals(activity.getString(R.string.login_btn), ((Button) activity.findViewById(R.id.btn_login)).getText().toString());

        ((EditText) activity.findViewById(R.id.edt_phone)).setText(PHONE);
        click(activity.findViewById(R.id.tv_get_code));
        Await.until(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));

        // The code is read from the test server, so it is the one the server will accept.
        String code = api.server().smsCode(PHONE);
        ((EditText) activity.findViewById(R.id.edt_code)).setText(code);
        activity.findViewById(R.id.checkbox_agreement).performClick();
        click(activity.findViewById(R.id.btn_login));
        Await.until(activity::isFinishing);

        assertEquals("PATCH", api.server().lastRequest().method);
        assertTrue(api.server().lastRequest().path.endsWith("user/cellphone"));
        // invite_code and device_token are sent as empty strings, since neither was entered or
        // stored.
        assertEquals("{\"cellphone\":\"" + PHONE + "\",\"sms_code\":\"" + code + "\",\"invite_code\":\"\",\"device_token\":\"\"}",
                api.server().lastRequest().body);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        // Exactly one login event, carrying true.
        assertEquals("[true]", loggedIn.toString());
    }

    @Test
    public void malformedPhoneGetsNoCode() {
        BindMobileActivity activity = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("1370000111a");
        click(activity.findViewById(R.id.tv_get_code));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // The check runs before any request, so the server has seen nothing.
        assertTrue(api.server().lastRequest() == null);
    }
}
