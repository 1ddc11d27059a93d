/*
 * Decides on each call whether an easter egg is awarded, with odds that shrink for each egg
 * already won today. The rate from the AppCache startups is multiplied by BASE raised to the day's
 * egg count read from preferences, turned into a 1-in-max draw, and a win increments the stored
 * count.
 */
package com.telronix.android.utils;

import android.content.Context;

import com.telronix.android.constant.AppCache;
import com.beldania.common.utils.PreferencesUtils;
import com.beldania.common.utils.TimeUtils;

/**
 * 彩蛋
 */
public class EggUtils {

    public static int count = 0;
    public static double odd = 0;
    private static final String EGG_COUNTER = "EGG_COUNTER";
    private static final String EGG_COUNTER_DATE = "EGG_COUNTER_DATE";
    private static final int GITT_ANCHOR = 1;
    private static final double BASE = 0.90f;

    public static boolean isGettingEgg(Context context) {
        boolean isEgg = false;
        int max = 100;
        if (AppCache.hasStartup()) {
            double probability = AppCache.getStartups().getEasterEggs() * getProbability(context);
            odd = probability;
            /** 机率大于1时，最大值不小于1 */
            max = (int) (1.0f / probability);
            max = max < 1 ? 1 : max;
            Logs.i("彩蛋机率-probability:" + probability);
        }

        // Without startup config, max stays 100, a 1-in-100 draw.
        int random = random(1, max);

        isEgg = random == GITT_ANCHOR;

        if (isEgg) {

            /** 彩蛋就累加 */
            updateCount(context);
        }

        return isEgg;
    }

    /**
     * 获取随机数
     *
     * @param min
     *            最小值
     * @param max
     *            最大值
     * @return
     */
    private static int random(int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("the min parameter must less than the max parameter.");
        }
        // Math.random() is in [0,1), so the result is uniform over min..max inclusive.
        return (int) (Math.random() * (max - min + 1) + min);
    }

    /**
     * 彩蛋点击概率
     *
     * @return
     */
    public static double getProbability(Context context) {
        return Math.pow(BASE, getCount(context));
    }

    public static int getCount(Context context) {

        int count = 0;

        String date = PreferencesUtils.getString(context, "FISH_SAYING", EGG_COUNTER_DATE);

        String today = TimeUtils.getDateTimeByFormat("yyyy-MM-dd");

        // On a new day the stored date is replaced and the counter reset to 0, so the first call
        // of each day returns 0 and restores full odds.
        if (today.equals(date)) {
            count = PreferencesUtils.getInt(context, "FISH_SAYING", EGG_COUNTER);
        } else {

            PreferencesUtils.putString(context, "FISH_SAYING", EGG_COUNTER_DATE, today);
            updateCount(context, 0);
        }

        Logs.i("count:" + count);

        return count;
    }

    private static void updateCount(Context context) {
        int count = PreferencesUtils.getInt(context, "FISH_SAYING", EGG_COUNTER);
        updateCount(context, count + 1);
    }

    public static void updateCount(Context context, int count) {
        PreferencesUtils.putInt(context, "FISH_SAYING", EGG_COUNTER, count);
    }
}
