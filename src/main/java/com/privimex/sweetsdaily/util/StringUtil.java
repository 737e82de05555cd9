package com.privimex.sweetsdaily.util;

public class StringUtil {

    /**
     * True when the value is not null and its text is not empty (after trimming, when trim is
     * set).
     */
    public static boolean isNotEmpty(Object value, boolean trim) {
        if (value == null) {
            return false;
        }
        String text = value.toString();
        if (trim) {
            text = text.trim();
        }
        return !text.isEmpty();
    }
}
