package com.privimex.sweetsdaily.util;

import android.content.Context;
import android.net.Uri;

import com.yanzhenjie.permission.AndPermission;

import java.io.File;

public class FileUriUtils {

    /**
     * A uri another app (the camera) can write the file through: AndPermission's file provider
     * from Android 7 on, a file uri before.
     */
    public static Uri getFileUri(Context context, File file) {
        return AndPermission.getFileUri(context, file);
    }
}
