/*
 * Tests MineFragment hosted by open() in a bare themed FragmentActivity, with the API rule serving
 * data. Login state is only the preference keys logIn() writes, so each test chooses whether to
 * call it before or after opening, and a CheckedEntity event makes an open fragment re-read them.
 * The tests cover the profile header, avatar upload from camera and gallery, the looping banner
 * pager, candy totals and task rows, login gating of navigation, and the invite sheet. One test
 * checks that a head image load ending after destroy raises no RxJava error. Most content loads
 * asynchronously, hence the Await.until polls and main-looper idling.
 */
package com.privimex.sweetsdaily.model.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.code.qjl.qlibrary.viewpager.AutoScrollViewPager;
import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DurationFormatter;
import com.privimex.sweetsdaily.entity.award.MineCommonBean;
import com.privimex.sweetsdaily.entity.award.TGInfoBean;
import com.privimex.sweetsdaily.entity2.CheckedEntity;
import com.privimex.sweetsdaily.entity2.SizeEntity;
import com.privimex.sweetsdaily.model.account.LoginMobileActivity;
import com.privimex.sweetsdaily.model.award.WithdrawActivity;
import com.privimex.sweetsdaily.model.mine.adapter.MineExpandableAdapter;
import com.privimex.sweetsdaily.model.mine.ui.AwardRecordActivity;
import com.privimex.sweetsdaily.model.mine.ui.MineFragment;
import com.privimex.sweetsdaily.model.mine.ui.MyTeamActivity;
import com.privimex.sweetsdaily.model.mine.ui.SettingActivity;
import com.privimex.sweetsdaily.model.mine.ui.SignInActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.AwardApi;
import com.privimex.sweetsdaily.net.api.UserCenterApi;
import com.privimex.sweetsdaily.util.SpUtil;
import com.privimex.sweetsdaily.util.SpUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    private FragmentActivity activity;
    private ActivityController<FragmentActivity> controller;
    private MineFragment mine;
    /**
     * The newest intent seen by started(); it keeps its value between calls, so a test can inspect
     * the intent behind the name just returned.
     */
    private Intent last;

    @Before
    public void device() {
        // The camera capture needs the permissions and the download-to-storage path needs a
        // mounted external store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Stores what a sign-in stores for seed user u1. */
    private void logIn() {
        Context c = RuntimeEnvironment.getApplication();
        SpUtils.putValue(c, "USER_TOKEN_KEY", "seed-token-u1");
        SpUtils.putValue(c, "USER_NAME_KEY", "糖果达人");
        SpUtils.putValue(c, "USER_HEAD_KEY", "/media/avatar/u1.png");
        SpUtils.putValue(c, "USER_INVITE_CODE", "A1B2C3");
    }

    private void open() {
        controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        // The fragment is kept in mine so tests can call its methods directly; commitNow makes its
        // views available at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine = new MineFragment()).commitNow();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(View v) {
        v.performClick();
        // Idles so dialogs, activity starts and other work posted by the click are recorded before
        // the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String started() {
        // Drains every activity start queued since the last call and keeps the newest. If none was
        // queued it reports the previous one again, so at least one start must have been recorded.
        // Implicit intents such as the camera's have no component, so their action is returned
        // instead.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) last = i;
        return last.getComponent() != null ? last.getComponent().getClassName() : last.getAction();
    }

    /** Width of the image shown (the stand-in serves solid 8 x 8 images of a colour taken from the path). */
    private static int width(ImageView v) {
        // Returns -1 for anything but a BitmapDrawable, including no image yet, so a wait on a
        // width cannot pass before a bitmap is set.
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : -1;
    }

    private View row(int position) throws Exception {
        RecyclerView rv = view(R.id.rv_award);
        // The list fills asynchronously, so this waits until the adapter position has a bound
        // holder.
        Await.until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RequestBody json(String json) {
        // Builds bodies for the direct API calls in the candy test; the JSON text is sent as
        // given.
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    @Test
    public void profileShowsGuestThenUserAfterLoggedInEvent() throws Exception {
        // Stored before opening so the header formats the value when it first binds; the assertion
        // runs 125000 ms through the same formatter.
        SpUtil.put(RuntimeEnvironment.getApplication(), "SYSTEM_READ_TIME", 125000L);
        open();
        // With no token stored, the header shows the guest name.
        assertEquals("游客", text(R.id.tv_mine_name));
        assertEquals("今日阅读：" + DurationFormatter.formatDuration(125000L), text(R.id.tv_read_time));
        ImageView blurred = view(R.id.iv_bg_head);
        Await.until(() -> width(blurred) == 32 && width(view(R.id.iv_mine_avatar)) == 32); // the default head (64 px at xhdpi)

        logIn();
        // The event tells the open fragment that login state changed, so it re-reads the name and
        // avatar without being reopened.
        EventBus.getDefault().post(new CheckedEntity(true));
        assertEquals("糖果达人", text(R.id.tv_mine_name));
        // Worked value: opaque alpha ORed with the low 24 bits of the avatar path's hash, taken
        // without the leading slash, is the colour the blurred 8 x 8 background must show at its
        // centre.
        int colour = 0xff000000 | ("media/avatar/u1.png".hashCode() & 0xffffff);
        ImageView avatar = view(R.id.iv_mine_avatar);
        Await.until(() -> width(blurred) == 8 && ((BitmapDrawable) blurred.getDrawable()).getBitmap().getPixel(4, 4) == colour
                && width(avatar) != 32);
        Thread.sleep(500); // both avatar loads (the round one at the view's size, and the plain one) end on the user's image
        shadowOf(Looper.getMainLooper()).idle();
        // Either load may finish last: 8 is the plain image, 64 the round one sized to the view.
        assertTrue(width(avatar) == 8 || width(avatar) == 64);
    }

    @Test
    public void avatarTapOffersCameraOrGalleryAndUploadsTheImage() throws Exception {
        open();
        click(view(R.id.iv_mine_avatar));
        // A guest who taps the avatar is sent to login instead of the picker.
        assertEquals(LoginMobileActivity.class.getName(), started());

        logIn();
        click(view(R.id.iv_mine_avatar));
        // findText locates the camera option by its label inside the dialog's content.
        click(findText(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "拍照"));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started());
        Intent camera = last;
        // Writes a 1200 x 1200 PNG to the output URI that the camera intent carries, as a camera
        // app would.
        try (OutputStream out = activity.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result comes back with null data, so the image must be read from that output URI.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // A finished upload replaces the stored head path with a new one under the user's avatar
        // path.
        Await.until(() -> SpUtils.getValue(activity, "USER_HEAD_KEY", "").toString().startsWith("/media/avatar/u1-"));
        String taken = SpUtils.getValue(activity, "USER_HEAD_KEY", "").toString();
        // The 1200-pixel square reaches the avatar at full width.
        Await.until(() -> width(view(R.id.iv_mine_avatar)) == 1200);
        click(view(R.id.iv_mine_avatar));
        click(findText(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "从相册选择"));
        assertEquals(Intent.ACTION_PICK, started());

        // The gallery answer carries a file URI in its data, unlike the camera's.
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(2000, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(last, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits for the stored path to differ from the camera upload's, which shows a second
        // upload finished.
        Await.until(() -> !SpUtils.getValue(activity, "USER_HEAD_KEY", "").equals(taken));
        assertTrue(SpUtils.getValue(activity, "USER_HEAD_KEY", "").toString().startsWith("/media/avatar/u1-"));
        // The most recent request the server saw is the avatar upload.
        assertEquals("/api/v1/user/avatar", api.server().lastRequest().path);
        // compressed to 1000 x 800 before upload, shown cropped to a circle
        Await.until(() -> width(view(R.id.iv_mine_avatar)) == 800);
    }

    @Test
    public void carouselShowsServerBannersAndLoops() throws Exception {
        open();
        ViewPager pager = view(R.id.mine_viewpager);
        ViewGroup dots = view(R.id.ll_dot);
        // Waits for the adapter, at least one page and a loaded image on the first page before
        // counting dots.
        Await.until(() -> pager.getAdapter() != null && pager.getChildCount() > 0
                && width((ImageView) pager.getChildAt(0)) > 0);
        assertEquals(View.VISIBLE, view(R.id.fl_mine_viewpage).getVisibility());
        // One dot per banner.
        assertEquals(3, dots.getChildCount());
        StringBuilder selected = new StringBuilder();
        // Four samples taken 5 seconds apart read 0, 1, 2, 0: each interval moves one page, and
        // after the last banner the pager returns to the first.
        for (int step = 0; step < 4; step++) {
            for (int i = 0; i < 3; i++) {
                // Every dot has a background drawable, whether selected or not.
                assertNotNull(dots.getChildAt(i).getBackground());
                if (dots.getChildAt(i).isSelected()) selected.append(i);
            }
            shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        }
        assertEquals("0120", selected.toString());

        // A looping pager given no banners shows no page.
        ((AutoScrollViewPager) pager).setDatas(new ArrayList<>()).init();
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void candySummaryAndDrawRowComeFromServer() throws Exception {
        logIn();
        // Signing in through the API first, and blocking until it answers, makes today's count
        // positive and the draw available before the fragment loads.
        ApiClient.getInstance().createService(AwardApi.class).signIn(json("{\"type\":\"signin\"}")).blockingFirst();
        open();
        // Fetched separately after opening, so the expected values are the ones the server holds
        // now.
        TGInfoBean.DataBean data = ApiClient.getInstance().createService(UserCenterApi.class)
                .getAwardDetail(json("{\"type\":\"other\"}")).blockingFirst().getData();
        assertTrue(Integer.parseInt(data.getCurrent()) > 0 && data.isDraw());
        // The total is filled asynchronously; non-empty text marks the load as done.
        Await.until(() -> !text(R.id.tv_tg_total).isEmpty());
        assertEquals(data.getCurrent(), text(R.id.tv_tg_today));
        assertEquals(data.getSugar(), text(R.id.tv_tg_total));
        // Worked format: a price of 1234.56 would show as "¥ 1,234.6", and 3.0 as "¥ 3".
        assertEquals("¥ " + new DecimalFormat("#,###.#").format(data.getPrice()), text(R.id.tv_mine_money));
        // Row 4 is the daily-draw row, shown only while a draw is available.
        Await.until(() -> row(4).getVisibility() == View.VISIBLE);
        assertEquals("每日抽奖", ((TextView) row(4).findViewById(R.id.btn_head_award)).getText().toString());
        // the same row, bound again without and then with the draw
        RecyclerView rv = view(R.id.rv_award);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(4);
        MineCommonBean draw = (MineCommonBean) ((MineExpandableAdapter) rv.getAdapter()).getData().get(4);
        draw.setShowAward(false);
        // Rebinding the same holder by hand checks that the flag alone drives the row's
        // visibility.
        rv.getAdapter().bindViewHolder(holder, 4);
        assertEquals(View.GONE, holder.itemView.getVisibility());
        draw.setShowAward(true);
        rv.getAdapter().bindViewHolder(holder, 4);
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
        rv.getAdapter().bindViewHolder(holder, 1); // the draw row's view reused for the comment task
        // Binding another position must undo the draw-only views, hiding the lottery block and
        // showing the go button.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ll_lottery).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ll_go).getVisibility());
    }

    @Test
    public void headBackgroundArrivingAfterTheScreenClosedIsDropped() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // RxJava sends errors it cannot deliver to this handler; collecting them turns a late
        // crash into a list the test can check.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            logIn();
            open();
            ViewPager pager = view(R.id.mine_viewpager);
            Await.until(() -> !text(R.id.tv_tg_total).isEmpty() && pager.getAdapter() != null);
            // Starts a head-image load and destroys the screen before it can finish.
            mine.updateHeadAvatar("/media/avatar/u2.png");
            controller.pause().stop().destroy();
            // Idles up to 100 times, 20 ms apart, stopping at the first collected error.
            for (int i = 0; i < 100 && crashes.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            // Restores the default handler so later tests are unaffected.
            RxJavaPlugins.reset();
        }
        // Compared as a string so that a failure prints the collected errors.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void navigationNeedsLoginExceptSettings() throws Exception {
        // ids and targets are parallel: the view at each index must open the activity at the same
        // index.
        int[] ids = {R.id.ll_withdraw, R.id.tv_withdraw, R.id.tv_mine_money, R.id.tv_sign_in,
                R.id.ll_tg_today, R.id.ll_tg_total, R.id.ll_my_team};
        Class<?>[] targets = {WithdrawActivity.class, WithdrawActivity.class, WithdrawActivity.class,
                SignInActivity.class, AwardRecordActivity.class, AwardRecordActivity.class, MyTeamActivity.class};
        open();
        // Settings opens even for a guest.
        click(view(R.id.iv_setting));
        assertEquals(SettingActivity.class.getName(), started());
        // Pass 0 runs as a guest and expects login for every entry; logIn then runs, and pass 1
        // expects each real target.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < ids.length; i++) {
                click(view(ids[i]));
                assertEquals((pass == 0 ? LoginMobileActivity.class : targets[i]).getName(), started());
            }
            logIn();
        }
    }

    /** Hears what the task rows post for MainActivity (which then shows the news tab). */
    public static class TabSwitches {
        public final List<String> sizes = new ArrayList<>();

        @Subscribe
        public void on(SizeEntity e) {
            // Records each event as "width,height" so the order of posts can be compared as one
            // string.
            sizes.add(e.width + "," + e.height);
        }
    }

    private View inviteSheet() throws Exception {
        // The invite button sits on task row 0 and opens a dialog fragment tagged "SmartDialog".
        click(row(0).findViewById(R.id.btn_head_award));
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SmartDialog")).getView();
    }

    @Test
    public void taskRowsInviteWithQrCopyShareSaveAndSwitchToNews() throws Exception {
        logIn();
        open();
        View sheet = inviteSheet();
        // The sheet shows the invite code stored by logIn.
        assertEquals("A1B2C3", ((TextView) sheet.findViewById(R.id.tv_code)).getText().toString());
        ImageView qr = sheet.findViewById(R.id.iv_qrcode);
        Await.until(() -> width(qr) > 0);
        // The QR bitmap is decoded with ZXing, and the text must be the invite link ending in the
        // code.
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        assertEquals("https://share.example/invite/A1B2C3", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText());

        // Copy puts the bare code on the clipboard, not the link.
        click(sheet.findViewById(R.id.btn_copy));
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A1B2C3", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Cleared first so the check reads this click's share.
        ShareAction.lastShare = null;
        click(sheet.findViewById(R.id.ll_share_qq));
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastShare.platform);
        // QQ receives the sheet as an image file, which must not be empty.
        assertTrue(((UMImage) ShareAction.lastShare.media).asFileImage().length() > 0);

        // Lets delayed main-thread work from the share finish before the sheet is opened again.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        click(inviteSheet().findViewById(R.id.ll_share_download));
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast is a fixed prefix followed by the saved file's path, which must point at a
        // non-empty file.
        assertTrue(toast, toast.startsWith("下载成功，路径为"));
        assertTrue(new File(toast.substring("下载成功，路径为".length())).length() > 0);

        TabSwitches tabs = new TabSwitches();
        // Registered only around the row taps, so the subscriber does not outlive the test.
        EventBus.getDefault().register(tabs);
        for (int position = 1; position <= 3; position++) {
            click(row(position).findViewById(R.id.btn_head_award));
        }
        EventBus.getDefault().unregister(tabs);
        // Rows 1 and 2 each post 0,1, and row 3 posts 0,0.
        assertEquals("[0,1, 0,1, 0,0]", tabs.sizes.toString());
    }

    private static View findText(View v, String text) {
        // Searches depth-first and returns the first TextView whose text equals the label exactly,
        // or null if none matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
