package com.privimex.sweetsdaily.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The app's stored settings and user data. Values keep the type they were put with; getValue
 * reads a key with the type of its default.
 */
public class SpUtils {

    private static final String FILE_NAME = "sweetsdaily_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        return read(prefs(context), key, defaultValue);
    }

    public static void putValue(Context context, String key, Object value) {
        write(prefs(context), key, value);
    }

    public static void removeValue(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * A user is logged in while a user name is stored; a guest has only a token.
     */
    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(prefs(context).getString("USER_NAME_KEY", ""));
    }

    /**
     * Stores the object as JSON under its class name.
     */
    public static void saveObject(Context context, Object object) {
        prefs(context).edit().putString(object.getClass().getName(), new Gson().toJson(object)).apply();
    }

    /**
     * The object stored for this class, or null when none is.
     */
    public static <T> T readObject(Context context, Class<T> cls) {
        String json = prefs(context).getString(cls.getName(), null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, cls);
    }

    static Object read(SharedPreferences sp, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    static void write(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
