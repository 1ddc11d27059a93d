/*
 * Sends the broadcasts that FishLogService's receiver handles, so they take effect only once that
 * service has been created.
 */
package com.telronix.android.modules.fishlog;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class FishLogUtil {

    public static String MAP_BUNDLE = "mapBundle";

    /**
     * MapBundleUtil turns the string map into a Bundle; the service converts it back before
     * stamping and storing it.
     */
    public static void addLog(Context context, Map<String, String> log) {
        Intent intent = new Intent();
        intent.setAction(LogAction.ADD_LOG);
        intent.putExtra(MAP_BUNDLE, MapBundleUtil.MapToBundle(log));
        context.sendBroadcast(intent);
    }

    public static void postLog(Context context) {
        Intent intent = new Intent();
        intent.setAction(LogAction.UPDATE_LOG);
        context.sendBroadcast(intent);
    }
}
