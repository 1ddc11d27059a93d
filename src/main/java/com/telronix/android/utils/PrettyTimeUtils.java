/*
 * Turns a timestamp in seconds, given as a string, into a relative Chinese label. showTime scales
 * the value to milliseconds. convert compares calendar fields with the current time to choose
 * today, yesterday, the day before, this year or a full date. showToday then narrows same-day
 * times to just now, minutes ago, or today plus the clock time, all in the default time zone.
 */
package com.telronix.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PrettyTimeUtils {

    private static final long MINUTE = 60;
    private static final long HOUR = 3600;

    private static final String FORMAT_WITHOUT_YEAR = "MM-dd HH:mm";
    private static final String FORMAT_FULL = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_SIMPLE = "HH:mm";

    public static String showTime(String time) {
        // A non-numeric string throws from Long.parseLong; the value is read as seconds, e.g.
        // "1000" becomes 1000000 ms.
        long mills = Long.parseLong(time);
        return convert(mills * 1000);
    }

    private static String getFormatTime(long mills, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(new Date(mills));
    }

    private static String convert(long mills) {
        Date date = new Date();
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(date);
        int nowDate = calendarNow.get(Calendar.DATE);
        int nowYear = calendarNow.get(Calendar.YEAR);
        int nowMonth = calendarNow.get(Calendar.MONTH);

        Calendar calendarTarget = Calendar.getInstance();
        calendarTarget.setTimeInMillis(mills);
        int targetDate = calendarTarget.get(Calendar.DATE);
        int targetYear = calendarTarget.get(Calendar.YEAR);
        int targetMonth = calendarTarget.get(Calendar.MONTH);

        String result = "";

        boolean isSameYearMonth = nowYear == targetYear && nowMonth == targetMonth;
        if (nowDate == targetDate && isSameYearMonth) {
            result = showToday(mills);
        } else if (isDaysAgo(calendarNow, calendarTarget, 1)) {
            result = "昨天" + getFormatTime(mills, FORMAT_SIMPLE);
        } else if (isDaysAgo(calendarNow, calendarTarget, 2)) {
            result = "前天" + getFormatTime(mills, FORMAT_SIMPLE);
        } else if (nowYear == targetYear) {
            result = getFormatTime(mills, FORMAT_WITHOUT_YEAR);
        } else {
            result = getFormatTime(mills, FORMAT_FULL);
        }
        return result;
    }

    private static boolean isDaysAgo(Calendar now, Calendar target, int days) {
        // Works on a copy so the caller's now calendar is not shifted. Comparing YEAR and
        // DAY_OF_YEAR stays correct across month and year ends, e.g. now on Jan 1 matches a target
        // on Dec 31 of the prior year for days 1.
        Calendar day = (Calendar) now.clone();
        day.add(Calendar.DATE, -days);
        return day.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }

    private static String showToday(long currentMills) {
        long now = System.currentTimeMillis();
        long publish = (now - currentMills) / 1000;
        // A future time on today's date is clamped to zero and shows as just now.
        if (publish <= 0) {
            publish = 0;
        }

        String result = "";
        if (publish < MINUTE) {
            result = "刚刚";
        } else if (publish >= MINUTE && publish < HOUR) {
            // Minutes are truncated, e.g. 150 seconds gives 2分钟前.
            long minute = publish / MINUTE;
            result = minute + "分钟前";
        } else {
            result = "今天" + getFormatTime(currentMills, FORMAT_SIMPLE);
        }
        return result;
    }

}
