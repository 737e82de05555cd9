/*
 * Robolectric tests for OldMainActivity, each built fresh by start() with camera and storage
 * permissions granted and torn down by close(). The tab test clicks the activity's own bar and
 * reads the pager index and the selected labels. It then fakes history in the mission page's
 * WebView, so the back key first steps back inside the page and only then falls through to the
 * exit toast. The share test posts entities on the default EventBus and reads both the latest
 * dialog's views and the share the sheet recorded in ShareAction.lastShare.
 */
package com.privimex.sweetsdaily.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity2.ArticleEntity;
import com.privimex.sweetsdaily.entity2.NamedAmountEntity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cyneno.utilwebx5.X5WebView;

/** The older main screen, started by its class: its own tab bar, back key and share sheets. */
@RunWith(RobolectricTestRunner.class)
public class OldMainActivityTest {

    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<OldMainActivity> controller;
    private OldMainActivity old;

    @Before
    public void start() {
        // Granted before setup(), so permission checks made while the activity is created already
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs create, start and resume and makes the window visible, so the tab bar can
        // be clicked at once.
        controller = Robolectric.buildActivity(OldMainActivity.class).setup();
        old = controller.get();
    }

    @After
    public void close() {
        // Runs the rest of the lifecycle, so each test's activity is destroyed before the next
        // test builds another.
        controller.pause().stop().destroy();
    }

    @Test
    public void ownTabBarSwitchesPagesAndBackKeyWalksTheMissionPage() {
        ViewPager pages = old.findViewById(R.id.main_viewpager);
        // The shared tab layout is hidden on this screen; the custom bar is what switches pages.
        assertEquals(View.GONE, old.findViewById(R.id.tab_layout).getVisibility());
        assertTrue(old.findViewById(R.id.tv_news).isSelected());

        old.findViewById(R.id.ll_mine).performClick();
        // Idles the main looper so work posted by the click runs before the pager index is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pages.getCurrentItem());
        assertTrue(old.findViewById(R.id.tv_mine).isSelected());
        assertFalse(old.findViewById(R.id.tv_news).isSelected());

        old.findViewById(R.id.ll_mission).performClick();
        assertEquals(2, pages.getCurrentItem());
        // The cast needs getView() to return a platform WebView here, whose Robolectric shadow can
        // fake history and count goBack calls.
        WebView page = (WebView) ((X5WebView) old.findViewById(R.id.x5webview)).getView();
        // Two entries make canGoBack true, so the first back press goes back in the page instead
        // of leaving.
        shadowOf(page).pushEntryToHistory("https://activity.example/mission/1");
        shadowOf(page).pushEntryToHistory("https://activity.example/mission/2");
        back();
        // Exactly one goBack call means the page, not the activity, took the key.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        // With no history left, the back press reaches the activity, which answers with the
        // press-again-to-exit toast.
        shadowOf(page).setCanGoBack(false);
        back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSheetsShareTheArticleLinkAndDateTheFlashNews() {
        // Worked example: the HTML content loses its bold tags and becomes the share title, and
        // the id 7 ends the shared news link.
        EventBus.getDefault().post(new ArticleEntity("7", "标题", "<b>比特币</b>今日上涨", "", "hotNews"));
        sheet().findViewById(R.id.ll_share_qq).performClick();
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastShare.platform);
        assertEquals("https://m.newsapp.example/news/7", ((UMWeb) ShareAction.lastShare.media).toUrl());
        assertEquals("比特币今日上涨", ShareAction.lastShare.title);

        // The calendar is set to a fixed local time with zero seconds, so the week line checked
        // below does not depend on when the test runs.
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.MARCH, 6, 9, 30, 0);
        EventBus.getDefault().post(new NamedAmountEntity("快讯标题", "快讯内容", time.getTimeInMillis()));
        View sheet = sheet();
        assertEquals("快讯标题", ((TextView) sheet.findViewById(R.id.tv_fast_share_title)).getText().toString());
        // The content line is the label for flash news, a bar, then the posted content.
        assertEquals("快讯 | 快讯内容", ((TextView) sheet.findViewById(R.id.tv_fast_share_content)).getText().toString());
        // Expected layout: the weekday name, six spaces, then year/month/day and
        // hours:minutes:seconds, all zero-padded.
        assertEquals("星期五      2026/03/06 09:30:00",
                ((TextView) sheet.findViewById(R.id.tv_fast_share_week)).getText().toString());
    }

    /**
     * Sends only the key-down event; the assertions above pass on that alone.
     */
    private void back() {
        old.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static View sheet() {
        // Idles first so the dialog opened by the posted event is showing before the latest dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
