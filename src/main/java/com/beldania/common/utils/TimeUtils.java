package com.beldania.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * The current time in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd" gives 2016-05-20.
     */
    public static String getDateTimeByFormat(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /**
     * Seconds since 1970-01-01 UTC.
     */
    public static long getTimestampSecond() {
        return System.currentTimeMillis() / 1000;
    }
}
