package com.beldania.common.utils;

public class StringUtils {

    /**
     * True for null and for "" only: a string of spaces is not empty.
     */
    public static boolean isEmptyOrNull(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(CharSequence str) {
        return isEmptyOrNull(str);
    }
}
