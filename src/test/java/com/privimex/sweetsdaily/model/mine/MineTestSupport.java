package com.privimex.sweetsdaily.model.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.util.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared setup of the mine screens' tests: the API stand-in, a logged-in user, gestures. */
public abstract class MineTestSupport {

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    protected final Application app = RuntimeEnvironment.getApplication();

    /** Stores user u1's seed token and the keys the login code stores. */
    protected void login() {
        SpUtils.putValue(app, "USER_TOKEN_KEY", "seed-token-u1");
        SpUtils.putValue(app, "USER_NAME_KEY", "糖果达人");
        SpUtils.putValue(app, "USER_HEAD_KEY", "/media/avatar/u1.png");
        SpUtils.putValue(app, "USER_INVITE_CODE", "A1B2C3");
        SpUtils.putValue(app, "USER_BIND_PHONE_KEY", true);
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Calls the API server as another client would, with the given user's token. */
    protected JsonObject call(String method, String path, String token, String json) throws Exception {
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        Request.Builder request = new Request.Builder().url(api.server().baseUrl() + path).method(method, body);
        if (token != null) {
            request.header("Cookie", "jwt=" + token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Signs up a new user with u1's invite code, which gives u1 an invite award. */
    protected void inviteUser(String phone) throws Exception {
        call("POST", "user/sms_code", null, "{\"cellphone\":\"" + phone + "\"}");
        call("POST", "user/login", null, "{\"cellphone\":\"" + phone + "\",\"sms_code\":\""
                + api.server().smsCode(phone) + "\",\"invite_code\":\"A1B2C3\"}");
    }

    /** Drags the list down (refresh) or up (load more) past the trigger and lets go. */
    protected static void pull(SmartRefreshLayout layout, boolean down) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) layout.getChildAt(i);
                list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        float from = 500;
        float to = down ? 1000 : 0;
        long t = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, from, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 0, (from + to) / 2, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 0, to, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 0, to, 0));
    }

    /** Taps the view and lets the main looper run (ButterKnife's click debounce resets there). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the given view in each row of the list; "" for rows without it. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            texts.add(view == null ? "" : view.getText().toString());
        }
        return texts;
    }
}
