// Stand-in for JPush's JPushInterface (a push service). No push server is reached: init and the
// resume/pause reports do nothing; setAlias answers the callback with success (0) on the main
// thread, after the call has returned.
// The real SDK, served by the registry, can't run here: it loads its native library and talks to
// JPush's own servers, which can't be reached.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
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
