package com.melmebex.shanchaexpress.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the history list shows them.
 */
public class DateTimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatDatetoString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * How long ago the date was; a day or more shows the formatted date.
     *
     * @throws IllegalArgumentException when the date is in the future
     */
    public static String getPastDate(Date date) {
        long past = System.currentTimeMillis() - date.getTime();
        if (past < 0) {
            throw new IllegalArgumentException("Date in the future: " + date);
        }
        if (past < MINUTE) {
            return "刚刚";
        }
        if (past < HOUR) {
            return past / MINUTE + "分钟前";
        }
        if (past < DAY) {
            return past / HOUR + "小时前";
        }
        return formatDatetoString(date);
    }
}
