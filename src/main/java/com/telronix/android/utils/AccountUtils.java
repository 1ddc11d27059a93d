/*
 * Formatting helpers: showMoney splits a value into value/60 and value%60, pads each to at least
 * two digits and prints them as MM'SS''. showSize turns a byte count into megabytes with one
 * decimal, and isBalanceLess compares the logged-in user's balance with a price.
 */
package com.telronix.android.utils;

import com.telronix.android.utils.uMengLog.UMengLogUtil;

import java.text.DecimalFormat;

public class AccountUtils {

    private static final String MONEY_FORMAT = "%s'%s''";

    public static String showMoney(float money) {
        return showMoney((int) money);
    }

    /**
     * Example: 125 gives 2 and 5, printed "02'05''"; 6000 and above give a three-digit first part,
     * such as "100'00''".
     */
    public static String showMoney(int money) {
        int minute = money / 60;
        int mSecond = money - minute * 60;
        String m = minute > 9 ? "" + minute : "0" + minute;
        String s = mSecond > 9 ? "" + mSecond : "0" + mSecond;
        return String.format(MONEY_FORMAT, m, s);
    }

    /**
     * False when logged out or when there is no user; only a shortfall logs the purchase analytics
     * event.
     */
    public static boolean isBalanceLess(int price) {
        if (LoginManager.isLogin() && LoginManager.getUser() != null) {
            float money = LoginManager.getUser().money;
            if (money < price) {
                UMengLogUtil.purchase("balance_less");
                return true;
            }
        }
        return false;
    }

    public static String showSize(int format) {
        // Example: 1572864 bytes is 1.5, giving "1.5M"; anything under 0.1 MB, including 0, shows
        // as "0.1M".
        double d = (double) format / (1024 * 1024);
        if (d < 0.1) {
            d = 0.1;
        }
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(d) + "M";
    }

    public static String showSize(long format) {
        double d = (double) format / (1024 * 1024);
        if (d < 0.1) {
            d = 0.1;
        }
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(d) + "M";
    }

    public static String showMoney(long money) {
        long minute = money / 60;
        long mSecond = money - minute * 60;
        String m = minute > 9 ? "" + minute : "0" + minute;
        String s = mSecond > 9 ? "" + mSecond : "0" + mSecond;
        return String.format(MONEY_FORMAT, m, s);
    }

}
