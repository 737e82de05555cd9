/*
 * Robolectric tests for MainActivity against the test API server; camera and storage permissions
 * are granted before each test, and the activity is paused, stopped and destroyed after it. Each
 * test seeds preferences through SpUtils or SpUtil, starts the activity through start, and then
 * works it through its tab strip, the back key, the share sheets of the hot list and the flash
 * news, the push registration id and the update dialog. The static helpers find views by position:
 * tabs are children of the tab layout's first child, and a share sheet is the newest showing
 * dialog that holds the cancel view.
 */
package com.privimex.sweetsdaily.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.model.WebActivity;
import com.privimex.sweetsdaily.util.SpUtil;
import com.privimex.sweetsdaily.util.SpUtils;
import com.umeng.message.MessageSharedPrefs;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

/** The main screen: its tabs, the back key, the share sheets, the push token and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start and torn down in close; a test that starts twice must destroy the first
     * activity itself.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        // Every test calls start, so the controller is set by the time this runs.
        controller.pause().stop().destroy();
    }

    @Test
    public void activitySettingsAddTheActivityTabAndCentreButtonAndMoveTheMissionTab() {
        // With the switch on and a name and link stored, the activity is expected to add a tab
        // titled with that name and to show the centre button.
        SpUtils.putValue(app, "ACTIVITY_SWITCH", true);
        SpUtils.putValue(app, "ACTIVITY_NAME", "抽奖");
        SpUtils.putValue(app, "ACTIVITY_LINK", "https://activity.example/lottery");
        MainActivity main = start();

        // Five titles, with the stored name third.
        assertEquals(Arrays.asList("看点", "爆料", "抽奖", "糖果", "我的"), tabTitles(main));
        View centre = main.findViewById(R.id.tab_main_center);
        assertEquals(View.VISIBLE, centre.getVisibility());
        // The centre button opens the stored link in a WebActivity.
        centre.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://activity.example/lottery", web.getStringExtra("PATH"));

        tab(main, 2).performClick();
        ViewPager pages = main.findViewById(R.id.main_viewpager);
        // The page fragment at index 2 holds the award_web X5 view, and its platform WebView is
        // what the shadow tracks.
        WebView lottery = (WebView) ((X5WebView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(2).getView()
                .findViewById(R.id.award_web)).getView();
        shadowOf(lottery).pushEntryToHistory("https://activity.example/lottery/1");
        shadowOf(lottery).pushEntryToHistory("https://activity.example/lottery/2");
        // Back goes back in the current tab's web view rather than leaving the app.
        back(main);
        assertEquals(1, shadowOf(lottery).getGoBackInvocations());

        // With the extra tab in place, the page holding x5webview sits at index 3.
        tab(main, 3).performClick();
        WebView mission = (WebView) ((X5WebView) main.findViewById(R.id.x5webview)).getView();
        shadowOf(mission).pushEntryToHistory("https://activity.example/mission/1");
        shadowOf(mission).pushEntryToHistory("https://activity.example/mission/2");
        back(main);
        assertEquals(1, shadowOf(mission).getGoBackInvocations());
    }

    @Test
    public void mineTabRefreshesAndItsTasksSwitchToTheNewsSubTab() {
        MainActivity main = start();
        assertEquals(Arrays.asList("看点", "爆料", "糖果", "我的"), tabTitles(main));
        // Without the settings there are four tabs and no centre button.
        assertEquals(View.GONE, main.findViewById(R.id.tab_main_center).getVisibility());
        ViewPager pages = main.findViewById(R.id.main_viewpager);

        // 125 s of reading is stored before the tab is shown.
        SpUtil.put(app, "SYSTEM_READ_TIME", 125L);
        tab(main, 3).performClick();
        assertEquals(3, pages.getCurrentItem());
        // 125 s is shown as 2 minutes 5 seconds, since 125 = 2 × 60 + 5.
        assertEquals("今日阅读：2分5秒", ((TextView) main.findViewById(R.id.tv_read_time)).getText().toString());

        RecyclerView tasks = main.findViewById(R.id.rv_award);
        // Only laid-out rows are children, so the task row must be on screen.
        for (int i = 0; i < tasks.getChildCount(); i++) {
            View row = tasks.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_head_award_title);
            // Finds the row with the matching title and taps its button.
            if (title != null && "阅读奖励".contentEquals(title.getText())) {
                row.findViewById(R.id.btn_head_award).performClick();
            }
        }
        // The task switches to the first tab and sets its content pager to index 1.
        assertEquals(0, pages.getCurrentItem());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_content)).getCurrentItem());
    }

    @Test
    public void backKeyGoesBackInTheWebTabThenAsksOnceMoreAndExits() {
        MainActivity main = start();
        tab(main, 1).performClick();
        WebView page = (WebView) ((X5WebView) main.findViewById(R.id.award_web)).getView();
        shadowOf(page).pushEntryToHistory("https://activity.example/tipoff/1");
        shadowOf(page).pushEntryToHistory("https://activity.example/tipoff/2");

        back(main);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse("再按一次退出程序".equals(ShadowToast.getTextOfLatestToast()));

        // With no history left, the first back key only shows the exit toast.
        shadowOf(page).setCanGoBack(false);
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Permission checks pass, but checkExit throws, which turns System.exit into an exception
        // the test can catch; the previous manager is restored in finally.
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back(main);
            fail("the second back key should end the app");
        } catch (SecurityException exit) {
            // Exit status 0 is expected.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void articleFromTheHotListIsSharedAsALinkOrCopied() throws Exception {
        MainActivity main = start();
        ((ViewPager) main.findViewById(R.id.viewpager_content)).setCurrentItem(2, false);
        RecyclerView hot = main.findViewById(R.id.recv_hot);
        Await.until(() -> hot.getChildCount() > 0);

        // The share count shown on the first row before sharing.
        int shares = Integer.parseInt(shareCount(hot));
        hot.getChildAt(0).findViewById(R.id.ll_share).performClick();
        // Sharing to WeChat sends a web link whose title must be at most 40 characters.
        sheet().findViewById(R.id.ll_share_wx).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
        String link = ((UMWeb) ShareAction.lastShare.media).toUrl();
        assertTrue(link, link.startsWith("https://m.news.example/news/"));
        assertTrue(ShareAction.lastShare.title.length() <= 40);
        // The shown count must rise by exactly one.
        Await.until(() -> shareCount(hot).equals(String.valueOf(shares + 1)));

        hot.getChildAt(0).findViewById(R.id.ll_share).performClick();
        // On an article sheet the download option copies the link instead of saving a file.
        sheet().findViewById(R.id.ll_share_download).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制到剪切板！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flashNewsIsSharedOrSavedAsAnImage() throws Exception {
        MainActivity main = start();
        RecyclerView flashes = main.findViewById(R.id.recv_faster);
        Await.until(() -> flashes.getChildCount() > 1);
        View row = flashes.getChildAt(0);
        // Rows without a flash-news share view are skipped, starting from index 1 after row 0 did
        // not match.
        for (int i = 1; row.findViewById(R.id.ll_share_fastnews) == null; i++) {
            row = flashes.getChildAt(i);
        }
        View item = row.findViewById(R.id.ll_share_fastnews);
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        String time = ((TextView) row.findViewById(R.id.tv_time)).getText().toString();

        item.performClick();
        View sheet = sheet();
        assertEquals(title, ((TextView) sheet.findViewById(R.id.tv_fast_share_title)).getText().toString());
        // The week line is expected to hold the row's time, with a space before it and a colon
        // after it.
        assertTrue(((TextView) sheet.findViewById(R.id.tv_fast_share_week)).getText().toString().contains(" " + time + ":"));
        sheet.findViewById(R.id.ll_share_friend_circle).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.platform);
        // Flash news is shared as a non-empty image file.
        assertTrue(((UMImage) ShareAction.lastShare.media).asFileImage().length() > 0);

        item.performClick();
        sheet().findViewById(R.id.ll_share_download).performClick();
        String toast = ShadowToast.getTextOfLatestToast().toString();
        assertTrue(toast, toast.startsWith("下载成功，路径为"));
        assertTrue(new File(toast.substring("下载成功，路径为".length())).length() > 0);
    }

    /** The push SDK keeps its registration id through its own provider; only a logged-in start uploads it. */
    @Test
    public void startUploadsThePushRegistrationIdOfALoggedInUserOnly() throws Exception {
        // Stores the token where the push SDK reads its registration id, then waits until
        // PushAgent reports it.
        MessageSharedPrefs.getInstance(app).setDeviceToken("device-token-1");
        Await.until(() -> "device-token-1".equals(PushAgent.getInstance(app).getRegistrationId()));
        start();
        // Without a stored user token, the registration id is not stored.
        assertEquals("", SpUtils.getValue(app, "USER_DEVICE_TOKEN_KEY", ""));
        // Destroys the first activity before the second start; close then destroys the second.
        controller.pause().stop().destroy();

        SpUtils.putValue(app, "USER_TOKEN_KEY", "seed-token-u1");
        SpUtils.putValue(app, "USER_NAME_KEY", "u1");
        start();
        assertEquals("device-token-1", SpUtils.getValue(app, "USER_DEVICE_TOKEN_KEY", ""));
        // The server is expected to record the token under the stored user name.
        Await.until(() -> "device-token-1".equals(api.server().deviceToken("u1")));
    }

    @Test
    public void updateCheckOffersTheNewVersionWhoseDownloadEndsInTheInstaller() throws Exception {
        start();
        // The update offer appears without any tap after start, once the server answers.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1. 新增每日抽奖\n2. 修复已知问题",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());

        // Accepting downloads the APK, then starts a view intent with the APK MIME type.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        Await.until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("新版本下载完成", ShadowToast.getTextOfLatestToast());
        // The download is expected at update/2.apk under the external cache directory.
        File apk = new File(app.getExternalCacheDir(), "update/2.apk");
        assertTrue(apk.length() > 0);
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static View tab(MainActivity main, int position) {
        // The tab layout's first child is the strip holding one view per tab.
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(position);
    }

    private static List<String> tabTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // In each tab view the second child is the title text.
            titles.add(((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return titles;
    }

    private static String shareCount(RecyclerView hot) {
        // Reads the share count of the first row only.
        return ((TextView) hot.getChildAt(0).findViewById(R.id.tv_hotitem_transponds)).getText().toString();
    }

    private static void back(MainActivity main) {
        // Only a key-down event is sent.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The share sheet now showing (the update offer may show up at any time too). */
    private static View sheet() {
        // Drains the main looper first so the sheet opened by the last click is showing.
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog down; if no showing dialog holds the cancel view, the
        // index runs below zero and get throws.
        for (int i = shown.size() - 1; ; i--) {
            View view = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && view.findViewById(R.id.tv_sharedialog_cancel) != null) {
                return view;
            }
        }
    }
}
