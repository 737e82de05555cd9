/*
 * Asks about a new version in a dialog showing its version name and update notes; the two buttons
 * hand the choice back to the update library.
 */
package com.privimex.sweetsdaily.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.privimex.sweetsdaily.R;

import org.lzh.framework.updatepluginlib.base.CheckNotifier;

/**
 * 弹框提示有新版本：立即更新开始下载，取消则结束本次更新
 */
public class UpdateDialogCreator extends CheckNotifier {

    @Override
    public Dialog create(Activity activity) {
        // Not cancelable, so back or a touch outside cannot dismiss it; one of the buttons must be
        // pressed.
        return new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + update.getVersionName())
                .setMessage(update.getUpdateContent())
                .setIcon(R.mipmap.logo_logo)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the download.
                        sendDownloadRequest();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports the refusal to the library.
                        sendUserCancel();
                    }
                })
                .create();
    }
}
