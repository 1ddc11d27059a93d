package com.beldania.common.utils;

import android.content.Context;

/**
 * The connectivity check under the name the main screen uses: NetworkUtils.isAvailable does it.
 */
public class ConnectivityUtils {

    public static boolean isConnected(Context context) {
        return NetworkUtils.isAvailable(context);
    }
}
