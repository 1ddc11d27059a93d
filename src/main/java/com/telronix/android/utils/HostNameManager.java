/*
 * Saves a debug server choice in the "FISH_SAYING" preferences: setDebugHostName takes an index
 * into debug_host_name, stores that host, then stores the title at the same index of
 * debug_host_title. Both arrays must line up, and the index must be valid in each. The getters
 * read the saved values back.
 */
package com.telronix.android.utils;

import android.content.Context;

import com.telronix.android.R;
import com.beldania.common.utils.PreferencesUtils;

public class HostNameManager {

    private static final String KEY_DEBUG_HOSTNAME = "DEBUG_HOSTNAME";
    private static final String KEY_DEBUG_HOSTNAME_TITLE = "DEBUG_HOSTNAME_TITLE";

    public static void setDebugHostName(Context context, int position) {
        PreferencesUtils.putString(context, "FISH_SAYING", KEY_DEBUG_HOSTNAME, getHostNames(context)[position]);
        setDebugHostnameTitle(context, position);
    }

    private static void setDebugHostnameTitle(Context context, int position) {
        PreferencesUtils.putString(context, "FISH_SAYING", KEY_DEBUG_HOSTNAME_TITLE, getHostNameTitles(context)[position]);
    }

    private static String[] getHostNames(Context context) {
        return context.getResources().getStringArray(R.array.debug_host_name);
    }

    public static String[] getHostNameTitles(Context context) {
        return context.getResources().getStringArray(R.array.debug_host_title);
    }

    public static String getHostName(Context context) {
        return PreferencesUtils.getString(context, "FISH_SAYING", KEY_DEBUG_HOSTNAME);
    }

    public static String getHostNameTitle(Context context) {
        return PreferencesUtils.getString(context, "FISH_SAYING", KEY_DEBUG_HOSTNAME_TITLE);
    }

    public static void clear(Context context) {
        // Writes empty strings rather than removing the keys, so readers see "" after clear.
        PreferencesUtils.putString(context, "FISH_SAYING", KEY_DEBUG_HOSTNAME, "");
        PreferencesUtils.putString(context, "FISH_SAYING", KEY_DEBUG_HOSTNAME_TITLE, "");
    }
}
