package com.beldania.common.utils;

import java.util.regex.Pattern;

/**
 * Input checks. A null input never validates and contains nothing.
 */
public class ValidateUtils {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern URL = Pattern.compile(
            "^(https?|ftp)://[^\\s/?#]+[^\\s]*$", Pattern.CASE_INSENSITIVE);
    private static final Pattern NUM_AND_ALPHABET = Pattern.compile("^[A-Za-z0-9]+$");
    private static final Pattern CHINESE = Pattern.compile("\\p{IsHan}");

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * A web address with its scheme (http, https or ftp); a local file path is not one.
     */
    public static boolean isUrl(String str) {
        return str != null && URL.matcher(str).matches();
    }

    /**
     * Letters and digits only, at least one of them.
     */
    public static boolean isNumAndAlphabet(String str) {
        return str != null && NUM_AND_ALPHABET.matcher(str).matches();
    }

    /**
     * True when any Chinese (Han) character occurs in str.
     */
    public static boolean containChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }
}
