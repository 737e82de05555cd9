/*
 * Normalizes date strings made of digits, with optional - and : separators, into another pattern.
 * formatDateString picks a parse pattern from the digit count, parses the text, and reformats it
 * with the caller's pattern or a Chinese year-month-day default. createDateFormat builds a
 * SimpleDateFormat with a full date-time default, which DateUtils uses to parse the result back.
 */
package com.privimex.sweetsdaily.dateutil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatHelper {

    /**
     * convert date string to needed format string
     *
     * @param stringDate    the origin date string
     * @param pattern the format
     * @return formated date
     */
    public static String formatDateString(String stringDate, String pattern) {
        // Null or empty input gives an empty string. After stripping, non-numeric text comes back
        // in its stripped form and an all-zero value gives an empty string. An unknown digit count
        // or a failed parse returns the stripped digits.
        String result = null;
        if (stringDate != null && !"".equals(stringDate)) {
            ParsePosition pos = new ParsePosition(0);
            Date strtodate = null;
            result = stringDate.replace("-", "").replace(":", "");
            if (result != null && !"".equals(result.trim())) {
                SimpleDateFormat formatter = null;
                boolean isZero = true;
                try {
                    // Parsing as a long both checks that the text is numeric and detects an
                    // all-zero value; a space left between date and time, as in 2020-01-05 12:30,
                    // makes it throw, so the stripped text is returned.
                    isZero = (Long.parseLong(result) == 0);
                } catch (Exception e) {
                    return result;
                }
                if (!isZero) {
                    try {
                        // The digit count chooses the parse pattern: 2020-01-05 becomes 20200105,
                        // eight digits, parsed as yyyyMMdd; with a null or blank pattern it is
                        // then written as 2020年01月05日.
                        switch (result.trim().length()) {
                            case 6:
                                formatter = new SimpleDateFormat("yyyyMM");
                                break;
                            case 8:
                                formatter = new SimpleDateFormat("yyyyMMdd");
                                break;
                            case 10:
                                formatter = new SimpleDateFormat("yyyyMMddHH");
                                break;
                            case 12:
                                formatter = new SimpleDateFormat("yyyyMMddHHmm");
                                break;
                            case 14:
                                formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                                break;
                            default:
                                return result;
                        }

                        // parse with a ParsePosition returns null instead of throwing when nothing
                        // matches.
                        strtodate = formatter.parse(result, pos);
                        if (strtodate == null) {
                            return result;
                        }
                        formatter = (pattern != null && !"".equals(pattern.trim())) ? new SimpleDateFormat(
                                pattern) : new SimpleDateFormat("yyyy年MM月dd日");

                        result = formatter.format(strtodate);
                    } catch (Exception e) {
                        return result;
                    }
                } else {
                    result = "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
        return result;
    }

    /**
     * @param pattern - the simple date format's pattern. If it is empty or null,
     *                the default pattern("yyyy-MM-dd HH:mm:ss") will be used.
     * @return the SimpleDateFormat
     */
    protected static SimpleDateFormat createDateFormat(String pattern) {

        // Only null or exactly empty selects the default; a blank pattern is passed to
        // SimpleDateFormat unchanged.
        if (pattern == null || "".equals(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        return new SimpleDateFormat(pattern);

    }

}
