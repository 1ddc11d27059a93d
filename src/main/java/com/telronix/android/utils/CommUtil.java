package com.telronix.android.utils;

import com.beldania.common.utils.encrypt.Md5;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommUtil {
    public static String GetEmptyString(String aData){
        // Both null and the literal text "null" become an empty string.
        if(null == aData || aData.equals("null")) return "";
        return aData;
    }

    /**
     * The image at url scaled by the image server to the given width in pixels. An empty url is
     * returned as it is.
     */
    public static String cutPicture(String url, int width) {
        if (url == null || url.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * A time in milliseconds in the given SimpleDateFormat pattern.
     */
    public static String getTime(long time, String format) {
        return getTime(new Date(time), format);
    }

    public static String getTime(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * A length in seconds as minutes'seconds'', e.g. 65 gives "01'05''".
     */
    public static String showMoney(long seconds) {
        return AccountUtils.showMoney(seconds);
    }

    /**
     * Lower-case hex MD5 of value followed by salt.
     */
    public static String getMD5(String value, String salt) {
        return Md5.encode(value + salt);
    }
}
