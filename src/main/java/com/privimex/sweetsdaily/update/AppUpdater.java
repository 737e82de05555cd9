/*
 * Tells the user through toasts when the new version's download starts, finishes or fails;
 * progress is not shown.
 */
package com.privimex.sweetsdaily.update;

import android.content.Context;

import com.privimex.sweetsdaily.util.ToastUtil;

import java.io.File;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;

/**
 * 新版本下载的回调：告诉用户下载开始、完成或失败
 */
public class AppUpdater implements DownloadCallback {

    private final Context context;

    public AppUpdater(Context context) {
        // The application context is kept, so the callback holds on to no activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onDownloadStart() {
        ToastUtil.showToast(context, "正在下载新版本...");
    }

    @Override
    public void onDownloadComplete(File file) {
        ToastUtil.showToast(context, "新版本下载完成");
    }

    @Override
    public void onDownloadProgress(long current, long total) {
    }

    @Override
    public void onDownloadError(Throwable throwable) {
        ToastUtil.showToast(context, "新版本下载失败，请稍后重试");
    }
}
