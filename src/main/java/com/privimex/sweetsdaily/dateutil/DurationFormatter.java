/*
 * Formats a duration in seconds as Chinese hours, minutes and seconds, leaving out leading zero
 * units.
 */
package com.privimex.sweetsdaily.dateutil;

import java.util.Locale;

public class DurationFormatter {

    public static String formatDuration(long duration) {
        long hours = duration / 3600;
        long minutes = (duration % 3600) / 60;
        long seconds = duration % 60;

        // 3725 gives 1小时2分5秒, 65 gives 1分5秒 and 5 gives 5秒; once hours are shown, minutes appear
        // even when zero.
        if (hours == 0) {
            if (minutes == 0) {
                return String.format(Locale.CHINA, "%d秒", seconds);
            } else {
                return String.format(Locale.CHINA, "%d分%d秒", minutes, seconds);
            }
        } else {
            return String.format(Locale.CHINA, "%d小时%d分%d秒", hours, minutes, seconds);
        }
    }

}
