package com.telronix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps lists of strings in shared preferences: the list under key is stored as key + "_size" and
 * one entry key + "_" + index per item, in order.
 */
public class SharePrefernceUtil {

    private static final String PREF_NAME = "FISH_SAYING_LIST";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Replaces the list stored under key.
     */
    public static void putStrListValue(Context context, String key, List<String> values) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        removeStrList(getPreferences(context), editor, key);
        int size = values == null ? 0 : values.size();
        editor.putInt(key + "_size", size);
        for (int i = 0; i < size; i++) {
            editor.putString(key + "_" + i, values.get(i));
        }
        editor.apply();
    }

    /**
     * The list stored under key, empty when there is none.
     */
    public static List<String> getStrListValue(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        int size = preferences.getInt(key + "_size", 0);
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            values.add(preferences.getString(key + "_" + i, null));
        }
        return values;
    }

    public static void removeStrList(Context context, String key) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        removeStrList(getPreferences(context), editor, key);
        editor.apply();
    }

    private static void removeStrList(SharedPreferences preferences, SharedPreferences.Editor editor, String key) {
        int size = preferences.getInt(key + "_size", 0);
        for (int i = 0; i < size; i++) {
            editor.remove(key + "_" + i);
        }
        editor.remove(key + "_size");
    }
}
