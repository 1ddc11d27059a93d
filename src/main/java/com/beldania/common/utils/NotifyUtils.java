package com.beldania.common.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotifyUtils {

    /**
     * Removes every notification this app shows.
     */
    public static void clearAll(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
