/*
 * Turns null and the literal text "null" into an empty string.
 */
package com.telronix.android.utils.ui;

public class CommUtil {
    public static String GetEmptyString(String aData){
        if(null == aData || aData.equals("null")) return "";
        return aData;
    }
}
