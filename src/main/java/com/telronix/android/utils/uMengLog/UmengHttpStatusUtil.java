/*
 * Logging hook for HTTP failures; the method body is empty, so calls have no effect.
 */
package com.telronix.android.utils.uMengLog;

import android.content.Context;

public class UmengHttpStatusUtil {


    public static void httpFailureLog(Context context, String url, int stasus, int code, long time) {
    }

}
