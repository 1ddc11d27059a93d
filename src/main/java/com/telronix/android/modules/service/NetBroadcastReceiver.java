package com.telronix.android.modules.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;

/**
 * Tells the screens in mListeners that the network changed (connectivity broadcast), so they can
 * check the connection again and fall back to downloaded data.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface netEventHandler {
        void onNetChange();
    }

    /**
     * Screens add themselves here; each one is called on the main thread.
     */
    public static ArrayList<netEventHandler> mListeners = new ArrayList<netEventHandler>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // A copy, so a listener may remove itself while being called.
            for (netEventHandler handler : new ArrayList<netEventHandler>(mListeners)) {
                handler.onNetChange();
            }
        }
    }
}
