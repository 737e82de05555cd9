/*
 * Reads the device's Android id, turning a null into "", and shows a short toast warning that
 * refused permissions will limit some of the app's features.
 */
package com.privimex.sweetsdaily.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

public class PermissionUtils {

    /**
     * The device's Android id, or "" when it has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static void showPermissionDeniedTip(Activity activity) {
        ToastUtil.showToast(activity, "相关权限授权失败，会影响到应用的部分功能！");
    }
}
