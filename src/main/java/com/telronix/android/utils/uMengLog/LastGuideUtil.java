/*
 * Stores and reads the last guide id per scenic id as strings in one preferences store.
 */
package com.telronix.android.utils.uMengLog;

import android.content.Context;

import com.beldania.common.utils.PreferencesUtils;

public class LastGuideUtil {

    /**
     * Preferences store name; each scenic id is a key inside it.
     */
    public static final String NAME = "FISH_SAYING_GUIDE_LAST";

    public static void saveLast(Context mContext, String scenicId, String lastGuideId) {
        PreferencesUtils.putString(mContext, NAME, scenicId, lastGuideId);
    }

    public static String getLast(Context mContext, String scenicId) {
        return PreferencesUtils.getString(mContext, NAME, scenicId);
    }
}
