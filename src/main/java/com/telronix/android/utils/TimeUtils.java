package com.telronix.android.utils;

/**
 * 时间格式
 */
public class TimeUtils {

    /**
     * The current local time, "yyyy-MM-dd HH:mm:ss" with the time of day, else "yyyy-MM-dd".
     */
    public static String getCurruntTimeFormat(boolean withTime) {
        return com.beldania.common.utils.TimeUtils.getDateTimeByFormat(
                withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
    }
}
