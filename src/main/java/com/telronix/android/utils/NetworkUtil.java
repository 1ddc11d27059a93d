package com.telronix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * The network check before the smart guide and shaking fetch content.
 */
public class NetworkUtil {

    /**
     * True when a network is up. Off Wi-Fi the user is told first that mobile data will be used
     * (wifiName is how the screen calls Wi-Fi).
     */
    public static boolean checkNetwork(Activity activity, String wifiName) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.getType() != ConnectivityManager.TYPE_WIFI) {
            Toast.makeText(activity, activity.getString(com.telronix.android.R.string.no_in_wifi) + " " + wifiName,
                    Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
