/*
 * Wraps android.util.Log. Every overload ends in i(tag, msg), which writes only when
 * Constants.DEBUG_MODEL is true. The default tag is "telronix".
 */
package com.telronix.android.utils;

import android.util.Log;

import com.telronix.android.constant.Constants;
import com.loopj.android.http.RequestParams;

public class Logs {
    private static final String TAG = "telronix";
    /**
     * obj must be non-null, since toString is called before the debug check.
     */
    public static void i(Object obj){
        i(TAG,obj.toString());
    }
    public static void i(String msg) {
        i(TAG,msg);
    }
    public static void i(String tag,String msg){
        if (Constants.DEBUG_MODEL)
            Log.i(tag, msg);
    }

    /**
     * Logs a request as URL, "?", then the params' string form; with null params only the URL is
     * logged.
     */
    public static void i(String url,RequestParams params){
        if(params == null){
            i(url);
        }else{
            i(url +"?"+ params.toString());
        }
    }
}
