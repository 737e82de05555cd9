/*
 * Expected strings are built in local time through the deprecated Date constructor and Calendar,
 * so they match only if DateUtils also formats in the default time zone.
 */
package com.privimex.sweetsdaily.dateutil;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void timestampsInSecondsFormatAsTheListsShowThem() {
        // The Date constructor counts the year from 1900 and the month from 0, so month 2 shows as
        // 03; dividing by 1000 gives the seconds that formatTimestamp takes.
        long seconds = new Date(2024 - 1900, 2, 9, 14, 5, 30).getTime() / 1000;
        assertEquals("2024-03-09 14:05:30", DateUtils.formatTimestamp(seconds));
        assertEquals("14:05", DateUtils.formatHourMinute(seconds));
    }

    @Test
    public void chineseDateMarksTodayAndYesterdayByWholeDate() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Splitting the yyyy-MM-dd form gives the year, month and day as zero-padded strings, the
        // form formatChineseDate expects.
        String[] today = day.format(cal.getTime()).split("-");
        // Expected form: a label, two spaces, then the date with a trailing space.
        assertEquals("今天  " + today[0] + "年" + today[1] + "月" + today[2] + "日 ",
                DateUtils.formatChineseDate(today[0], today[1], today[2]));

        cal.add(Calendar.DAY_OF_MONTH, -1);
        String[] yesterday = day.format(cal.getTime()).split("-");
        assertEquals("昨天  " + yesterday[0] + "年" + yesterday[1] + "月" + yesterday[2] + "日 ",
                DateUtils.formatChineseDate(yesterday[0], yesterday[1], yesterday[2]));

        // The same day of the month a month earlier is neither today nor yesterday.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        // The first add undoes the earlier minus one day, so this steps one month back from today;
        // when the day does not exist in that month, Calendar clamps it to the month's last day,
        // which is still neither today nor yesterday.
        cal.add(Calendar.MONTH, -1);
        String[] lastMonth = day.format(cal.getTime()).split("-");
        assertEquals(lastMonth[0] + "年" + lastMonth[1] + "月" + lastMonth[2] + "日 ",
                DateUtils.formatChineseDate(lastMonth[0], lastMonth[1], lastMonth[2]));
    }
}
