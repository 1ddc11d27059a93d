package com.beldania.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * The id this install sends as its device: the system's ANDROID_ID, or a random UUID where there
 * is none; kept in preferences so that it stays the same across starts.
 */
public class DeviceId {

    private static final String PREFS = "device_id";
    private static DeviceId instance;
    private final String deviceId;

    private DeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS, null);
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || id.length() == 0) {
                id = UUID.randomUUID().toString();
            }
            prefs.edit().putString(PREFS, id).apply();
        }
        deviceId = id;
    }

    public static synchronized DeviceId getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceId(context.getApplicationContext());
        }
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
