/*
 * Drives WXEntryActivity with WeChat SDK responses packed the way WeChat delivers them. It then
 * checks what the activity posts on the default EventBus and which toast it shows. Each test
 * builds an auth or share response and turns it into a launch intent with fromWeChat. It creates
 * the activity through Robolectric and compares the recorded events as one list string. The test
 * instance registers before each test and unregisters after it, so events holds only the current
 * test's posts.
 */
package com.privimex.sweetsdaily.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.privimex.sweetsdaily.entity2.CodeMessageEntity;
import com.privimex.sweetsdaily.entity2.IdNameEntity;
import com.privimex.sweetsdaily.util.SpUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** The intent WeChat starts the app's WXEntryActivity with to deliver resp (built by the WeChat SDK's own channel). */
    public static Intent fromWeChat(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The bundle gets the response's own fields plus the SDK's message token entry, as a real
        // delivery carries both.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // send starts the activity from the application context; Robolectric does not run it but
        // records the intent, which the next line takes back (null if nothing was started).
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    public static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(CodeMessageEntity e) {
        // Each event is stored as "code message", so a sequence compares as one string, e.g.
        // auth(0, "code-1") gives "[0 code-1]".
        events.add(e.code + " " + e.message);
    }

    @Subscribe
    public void on(IdNameEntity e) {
        events.add("share " + e.itemId);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private WXEntryActivity deliver(BaseResp resp) {
        // Only create() is run, so everything the tests check must happen while the activity is
        // created.
        return Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).create().get();
    }

    @Test
    public void authCodeIsPostedForLogin() {
        deliver(auth(0, "code-1"));
        assertEquals("[0 code-1]", events.toString());
        assertEquals("微信登录成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSuccessCarriesStoredShareType() {
        // The stored share type is expected back as the posted itemId; the new response keeps
        // errCode at its int default of 0, the success case.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "WX_SHARE_TYPE", 6);
        deliver(new SendMessageToWX.Resp());
        assertEquals("[share 6]", events.toString());
        assertEquals("微信分享成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusalAndCancelOfAuthArePostedAndClose() {
        assertTrue(deliver(auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null)).isFinishing());
        assertTrue(deliver(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null)).isFinishing());
        // Both refusals post code 1, in delivery order, and each leaves its activity finishing.
        assertEquals("[1 拒绝授权, 1 取消授权]", events.toString());
    }

    @Test
    public void cancelledShareShowsFailure() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        deliver(resp);
        // A cancelled share posts no event; only the failure toast shows.
        assertTrue(events.isEmpty());
        assertEquals("微信分享失败！", ShadowToast.getTextOfLatestToast());
    }
}
