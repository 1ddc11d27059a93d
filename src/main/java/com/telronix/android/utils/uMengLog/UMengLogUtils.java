/*
 * Shared static flags for the statistics call sites, plus helpers that turn a start and end
 * timestamp pair into a duration string.
 */
package com.telronix.android.utils.uMengLog;

/**
 * 需要做统计的辅助类
 *
 */
public class UMengLogUtils {
    //判断是否是第一次定位成功不是不统计

    /**
     * 是否是第一次定位， 是否是点击定位按钮成功
     */
    public static boolean isFirstLocation = true;
    public static boolean isClickLocationButton = false;
    //充值余额不足界面是直接点取消的还是先点的确定后点的取消
    public static boolean isDirectlyCancelBalanceLessDialog = true;

    //----开始计算时间时使用--begin----
    public static String timeToInterregional(long startTime, long endTime) {
        long timeSize = (endTime - startTime);
        // Bounds are strict: a difference of exactly 10000 gives "9-10", 12500 gives "10-15",
        // anything above 30000 gives "30", and zero or negative gives "0-1".
        return timeSize > 30000 ? "30" : timeSize > 20000 ? "20-30" : timeSize > 15000 ? "15-20" : timeSize > 10000 ? "10-15" : timeSize > 9000 ? "9-10" : timeSize > 8000 ? "8-9" : timeSize > 7000 ? "7-8" : timeSize > 6000 ? "6-7" : timeSize > 5000 ? "5-6" : timeSize > 4000 ? "4-5" : timeSize > 3000 ? "3-4" : timeSize > 2000 ? "2-3" : timeSize > 1000 ? "1-2" : "0-1";
    }

    public static String timeConversion(long startTime, long endTime) {
        String time = String.valueOf((endTime - startTime));
        return time;
    }

    //-----计算时间时使用----end------
    //------摇一摇相关的统计-----begin----
    public static boolean isShaked = false;

    public static boolean isDirectlyCancelShake = true;

    //------摇一摇相关的统计----end----
}
