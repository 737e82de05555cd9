package com.privimex.sweetsdaily.model.news;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.widgets.CommentDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared setup of the detail screen tests: the API stand-in, a signed-in user and screen gestures. */
@RunWith(RobolectricTestRunner.class)
public abstract class DetailTestBase {

    static final String ME = "糖果达人";

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in seed user u1 the way the login screen stores it. */
    static void login() {
        SpUtils.putValue(app(), "USER_TOKEN_KEY", "seed-token-u1");
        SpUtils.putValue(app(), "USER_NAME_KEY", ME);
        SpUtils.putValue(app(), "USER_INVITE_CODE", "A1B2C3");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void logout() {
        SpUtils.removeValue(app(), "USER_NAME_KEY");
        SpUtils.removeValue(app(), "USER_TOKEN_KEY");
    }

    /** Opens a screen with the extras the news lists send and waits until it is loaded. */
    static <T extends Activity> T open(Class<T> screen, Intent extras, Predicate<T> loaded) throws Exception {
        Intent intent = new Intent(app(), screen).putExtras(extras);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Await.until(() -> loaded.test(activity));
        return activity;
    }

    /** The rows of the hotspot / coin-comment list, laid out as the page shows them. */
    static ListView commentList(Activity activity) {
        ListView list = activity.findViewById(R.id.rv_comment_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The row of the comment with this text. */
    static View commentRow(Activity activity, String content) {
        ListView list = commentList(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString().equals(content)) {
                return row;
            }
        }
        throw new AssertionError("no comment row " + content);
    }

    static RequestBody json(Object... keyValues) throws Exception {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            object.put((String) keyValues[i], keyValues[i + 1]);
        }
        return RequestBody.create(MediaType.parse("application/json"), object.toString());
    }

    /** Taps a view guarded by SafeClickListener, after its one-second guard has passed. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the comment list up past the footer, as a load-more gesture does. */
    static void pullUp(SmartRefreshLayout layout) {
        layout.getChildAt(0).scrollTo(0, 1 << 20);
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 900, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 0, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Types the text into the comment dialog open on the screen and sends it. */
    static void submitComment(FragmentActivity activity, String text) {
        CommentDialog dialog = shown(activity, CommentDialog.class);
        assertNotNull("comment dialog shown", dialog);
        View root = dialog.getDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.dialog_comment_content)).setText(text);
        root.findViewById(R.id.dialog_comment_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an entry of the share sheet opened by the screen's share button. */
    static void shareTo(FragmentActivity activity, View shareButton, int target) {
        tap(shareButton);
        DialogFragment sheet = shown(activity, com.cc.library.SmartDialog.class);
        assertNotNull("share sheet shown", sheet);
        tap(sheet.getView().findViewById(target));
    }

    /** The clickable spans of a text, in order. */
    static ClickableSpan[] spans(TextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    static int imageRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
