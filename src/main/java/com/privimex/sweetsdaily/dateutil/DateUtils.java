/*
 * Static helpers that format and compare times for display with SimpleDateFormat in the default
 * time zone. Several methods take timestamps in seconds and convert them through toMillis, while
 * isEarlierDay and formatMillis take milliseconds. Day comparisons format both times to yyyy-MM-dd
 * and parse them back, so only the calendar day counts. Weekday and Chinese-date helpers chain
 * together: formatDateWithWeekday builds the date text through formatChineseDate and the weekday
 * through getWeekdayOf. getWeekdayOf parses the date via DateFormatHelper and looks the day up in
 * WEEKDAY_NAMES.
 */
package com.privimex.sweetsdaily.dateutil;

import android.util.Log;


import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday, value 1, is index 0 and Saturday,
     * value 7, is index 6.
     */
    private static final String[] WEEKDAY_NAMES = {"星期日", "星期一", "星期二", "星期三",
            "星期四", "星期五", "星期六"};

    /**
     * get date String of current system time.
     *
     * @param pattern - the SimpleDateFormat's format.
     * @return date String of the current system time.
     */
    public static String formatNow(String pattern) {

        SimpleDateFormat sdf = DateFormatHelper.createDateFormat(pattern);

        return sdf.format(new Date());
    }

    /**
     * Takes milliseconds and is true only when the old time falls on an earlier calendar day:
     * 23:59 followed by 00:01 of the next day counts as earlier, while two times on the same day
     * do not.
     */
    public static boolean isEarlierDay(long oldTimes, long newTimes) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date oldDate = new Date(oldTimes);
        Date newDate = new Date(newTimes);
        String oldDay = sdf.format(oldDate);

        String newDay = sdf.format(newDate);
        // The round trip through yyyy-MM-dd drops the time of day, leaving midnight of each day
        // for the comparison.
        try {
            oldDate = sdf.parse(oldDay);
            newDate = sdf.parse(newDay);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (oldDate.getTime() < newDate.getTime()) {
            return true;
        }

        return false;
    }

    /**
     * Takes seconds, unlike isEarlierDay, and multiplies them by 1000; it is true when both times
     * fall on the same calendar day in the default time zone.
     */
    public static boolean isSameDay(long oldTimes, long newTimes) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date oldDate = new Date(oldTimes * 1000L);
        Date newDate = new Date(newTimes * 1000L);
        String oldDay = sdf.format(oldDate);
        String newDay = sdf.format(newDate);
        Log.d("newTime", newDay);
        Log.d("oldTime", oldDay);
        try {
            oldDate = sdf.parse(oldDay);
            newDate = sdf.parse(newDay);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (oldDate.getTime() == newDate.getTime()) {
            return true;
        }

        return false;
    }

    /**
     * get date String.
     *
     * @return date String
     */
    public static String formatMillis(long time) {
        // Input is milliseconds since the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(time));
    }

    /**
     * get time now.
     *
     * @return date
     */
    public static Date getNow(String pattern) {
        // Formats the current time with the pattern and parses it back, so fields missing from the
        // pattern reset: with yyyy-MM-dd the result is today at midnight. A null or empty pattern
        // uses the full date-time default.
        SimpleDateFormat sdf = DateFormatHelper.createDateFormat(pattern);
        String now = DateUtils.formatNow(pattern);

        Date nowDate = null;
        try {
            nowDate = sdf.parse(now);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return nowDate;
    }

    /**
     * get current Calendar
     *
     * @param date    - if the date is null, the current date will be used
     */
    public static Calendar getCalendar(Date date, String pattern) {

        // A null date means now, truncated by the pattern as getNow does.
        if (date == null) {
            date = DateUtils.getNow(pattern);
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal;
    }

    /**
     * get date with given date String
     */
    public static Date parseDateWithPattern(String date, String pattern) {

        if (date == null || "".equals(date)) {
            return null;
        }

        SimpleDateFormat sdf = DateFormatHelper.createDateFormat(pattern);
        Date taskStart = null;
        try {
            // The date is first normalized by formatDateString with the same pattern, so 20200105
            // and 2020-01-05 both parse under yyyy-MM-dd; a failed parse is logged and null is
            // returned.
            taskStart = sdf.parse(DateFormatHelper.formatDateString(date, pattern));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskStart;
    }


    /**
     * get weekday String in Chinese
     *
     * @return weekday String
     */
    public static String getWeekday(Date date) {
        // A null date, which parseDateWithPattern returns for empty or unparsable text, falls back
        // to today.
        Calendar cal = getCalendar(date, "yyyy-MM-dd");

        int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday < 0) {
            weekday = 0;
        } else {
            weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return WEEKDAY_NAMES[weekday];
    }

    /**
     * get weekday String in Chinese
     *
     * @param date - date String must be format of yyyy-MM-dd
     */
    public static String getWeekdayOf(String date) {
        Date temp = DateUtils.parseDateWithPattern(date, "yyyy-MM-dd");
        return DateUtils.getWeekday(temp);
    }

    /**
     * get time stamp with weekday String
     * Such as : 星期五      yyyy/MM/dd HH:mm:ss
     *
     * @param timestamp in seconds
     */
    public static String formatTimestampWithWeekday(double timestamp) {

        String formatDate = "";
        String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        String weekday = "";
        try {
            // toMillis drops fractional seconds; the formatted text is parsed back only to get a
            // Date for getWeekday.
            Timestamp ts = new Timestamp(toMillis(timestamp));
            formatDate = sdf.format(ts);

            weekday = getWeekday(sdf.parse(formatDate));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Weekday and date are joined by six spaces; if formatting throws, the parts not yet set
        // stay empty.
        return weekday + "      " + formatDate;
    }

    /**
     * get time stamp String
     * Such as : yyyy-MM-dd HH:mm:ss
     *
     * @param timestamp in seconds
     */
    public static String formatTimestamp(double timestamp) {

        String formatDate = "";
        String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        try {
            Timestamp ts = new Timestamp(toMillis(timestamp));
            formatDate = sdf.format(ts);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatDate;
    }

    public static String formatHourMinute(double timestamp) {
        String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        String formatDate  = null;
        try {
            Timestamp ts = new Timestamp(toMillis(timestamp));
            // Characters 11 to 16 of yyyy-MM-dd HH:mm:ss are HH:mm, so 2020-01-05 08:30:00 gives
            // 08:30; null is returned if anything throws.
            formatDate = sdf.format(ts).substring(11, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatDate;
    }

    /**
     * get time stamp with weekday String
     * Such as : yyyy年MM月dd日    星期五
     *
     * @param timestamp in seconds
     */
    public static String formatDateWithWeekday(double timestamp) {

        String formatDate = null;
        String DATE_FORMAT = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

        try {
            Timestamp ts = new Timestamp(toMillis(timestamp));
            String temp = sdf.format(ts);

            // Splits yyyy-MM-dd at fixed offsets, year 0-4, month 5-7 and day 8-10, then appends
            // the weekday after three spaces; null is returned on failure.
            formatDate = formatChineseDate(temp.substring(0, 4),
                    temp.substring(5, 7), temp.substring(8, 10))
                    + "   " + getWeekdayOf(temp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatDate;
    }

    /**
     * change timestamp in seconds to milliseconds
     */
    public static long toMillis(double millis) {
        // The cast binds before the multiplication, so 1.9 seconds becomes 1 and then 1000 ms.
        return (long) millis * 1000;
    }

    /**
     * build a Chinese date String, prefixed with 今天 or 昨天
     * Such as: yyyy年MM月dd日
     */
    public static String formatChineseDate(String year, String month, String day) {
        // Compares the given parts, joined as yyyy-MM-dd, with today and with yesterday from a
        // calendar moved one day back; month and day must be two digits to match, which
        // formatDateWithWeekday supplies.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String newTime = sdf.format(date);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        String given = year + "-" + month + "-" + day;

        // 0 for today, 1 for yesterday, comparing the whole date.
        int temp = given.equals(newTime.substring(0, 10)) ? 0 : given.equals(yesterday) ? 1 : 2;

        String result = "";

        StringBuilder builder = new StringBuilder().append(year).append("年")
                .append(month).append("月").append(day).append("日")
                .append(" ");

        // Any other day, value 2, gets no prefix; every result ends with the space appended after
        // 日, and a prefix is followed by two spaces.
        switch (temp) {
            case 0:
                result = "今天 " + " " + builder.toString();
                break;
            case 1:
                result = "昨天 " + " " + builder.toString();
                break;
            default:
                result = builder.toString();
                break;
        }
        return result;
    }

}
