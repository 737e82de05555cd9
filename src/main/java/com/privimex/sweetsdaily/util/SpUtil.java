/*
 * Reads, writes and clears values in a private preferences file of its own, kept apart from the
 * SpUtils file. Reads and writes go through SpUtils.read and SpUtils.write, so a value is read
 * back with the type of the default that is passed in.
 */
package com.privimex.sweetsdaily.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The daily store (today's reading time, the articles read today), cleared on a new day.
 */
public class SpUtil {

    private static final String FILE_NAME = "sweetsdaily_daily";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return SpUtils.read(prefs(context), key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SpUtils.write(prefs(context), key, value);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
