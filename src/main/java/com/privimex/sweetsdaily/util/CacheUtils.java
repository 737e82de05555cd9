/*
 * Measures and empties the app's internal and external cache folders, recursing into subfolders; a
 * null or missing folder counts as empty, with size 0 and cleared.
 */
package com.privimex.sweetsdaily.util;

import android.content.Context;

import com.privimex.sweetsdaily.listener.ActionCallback;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The app's caches: the internal cache folder and, when there is one, the external one.
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can be null when external storage is unavailable; sizeOf then counts
        // 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes what the cache folders hold; onConfirm when all of it went, onCancel when some
     * could not be deleted.
     */
    public static void clearAllCache(Context context, ActionCallback callback) {
        // The single & runs both clears even when the first one fails.
        boolean cleared = clearDir(context.getCacheDir()) & clearDir(context.getExternalCacheDir());
        if (cleared) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // An unreadable folder, where listFiles gives null, adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static boolean clearDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean cleared = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A subfolder is emptied before delete, which fails on a folder that still holds
                // files; the cache folders themselves are kept.
                if (child.isDirectory()) {
                    cleared &= clearDir(child);
                }
                cleared &= child.delete();
            }
        }
        return cleared;
    }

    /**
     * 0B, 512B, 1.50KB, 2.25MB, ...
     */
    private static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        // Examples: 512 stays 512B; 1536 divides once to 1.5, giving 1.50KB; units stop at TB, so
        // larger sizes show as thousands of TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        if (unit == 0) {
            return bytes + "B";
        }
        return new DecimalFormat("0.00").format(size) + units[unit];
    }
}
