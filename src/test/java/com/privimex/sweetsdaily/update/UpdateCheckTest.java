/*
 * Runs the update check from SettingActivity, using open, click and app from MineTestSupport. When
 * the server offers a newer version, a dialog shows its release notes; confirming it downloads the
 * package into the cache's update folder, shows a toast that the download finished and starts the
 * installer. When the installed version code already matches, only a toast says the app is up to
 * date, and no dialog appears.
 */
package com.privimex.sweetsdaily.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.model.mine.MineTestSupport;
import com.privimex.sweetsdaily.model.mine.ui.SettingActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check from the settings screen, through the update stand-in and the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends MineTestSupport {

    @Test
    public void newerVersionOffersItsDownloadAndInstallsIt() throws Exception {
        SettingActivity activity = open(SettingActivity.class);
        click(activity.findViewById(R.id.ll_apk_update));
        // The dialog shows only after the version reply arrives, so the test polls for it.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1. 新增每日抽奖\n2. 修复已知问题",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in place, so the get on the next line still returns it.
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The package-archive MIME type on an ACTION_VIEW intent is what makes it an install
        // request.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("新版本下载完成", ShadowToast.getTextOfLatestToast());
        // The file goes to the external cache when there is one, otherwise to the internal cache,
        // and is named after the server's version code 2; the other test shows that 2 counts as
        // the latest.
        File apk = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(), "update/2.apk");
        assertEquals("update package 1.1.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void sameVersionSaysItIsTheLatest() throws Exception {
        // Giving the installed package version code 2, the same as the server's, makes the check
        // report that no update is needed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        SettingActivity activity = open(SettingActivity.class);
        click(activity.findViewById(R.id.ll_apk_update));
        Await.until(() -> "已经是最新版本...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }
}
