package com.code.qjl.qlibrary.util;

import java.util.Calendar;

public class DateUtils {

    /**
     * Compares the calendar days (default time zone) of two times in milliseconds: negative
     * when the first is on an earlier day, 0 on the same day, positive on a later day.
     */
    public static int compareDays(long first, long second) {
        return Long.compare(startOfDay(first), startOfDay(second));
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
