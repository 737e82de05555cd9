package com.privimex.sweetsdaily.myumeng;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {

    /** Whether a service of this app with the given class name is running. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
