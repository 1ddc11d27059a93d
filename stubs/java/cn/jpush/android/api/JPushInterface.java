// Stand-in for JPush's JPushInterface (a push service). No push server is reached: init and the
// resume/pause reports only keep state; setAlias records the alias for this device and answers
// the callback with success (0) on the main thread, after the call has returned.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static boolean resumed;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, newAlias, Collections.<String>emptySet());
                }
            }
        });
    }
}
