/*
 * Stores user toggles as booleans in the preference file named PRE_NAME through PreferencesUtils.
 * The audio-model switches also send a sensor broadcast action, so listeners learn of each change.
 */
package com.telronix.android.utils;

import android.content.Context;

import com.beldania.common.utils.IntentUtils;
import com.beldania.common.utils.PreferencesUtils;

public class SettingUtils {

	public final static String PRE_NAME = "FISH_SAYING_SETTING";

	/**
	 * Public, unlike the audio key; this class only writes this setting, so any reader must use
	 * the key directly.
	 */
	public final static String SETTING_2G3G = "SETTING_2G3G";

	private final static String SETTING_AUDIO_MODEL = "SETTING_AUDIO_MODEL";

	public final static String SETTING_PUSH_MESSAGE = "SETTING_PUSH_MESSAGE";

	public static void set2g3g(Context context, boolean bToggle) {
		PreferencesUtils.putBoolean(context, PRE_NAME, SETTING_2G3G, bToggle);
	}

	public static void openAudioModel(Context context) {
		PreferencesUtils.putBoolean(context, PRE_NAME, SETTING_AUDIO_MODEL, true);
		IntentUtils.sendBroadcast(context, "com.telronix.android.action.OEPN_SENSOR");
	}

	public static void closeAudioModel(Context context) {
		PreferencesUtils.putBoolean(context, PRE_NAME, SETTING_AUDIO_MODEL, false);
		IntentUtils.sendBroadcast(context, "com.telronix.android.action.CLOSE_SENSOR");
	}

	public static boolean getStatusAudioModel(Context context) {
		// Defaults to true when never written, so a fresh install counts as on; the push-message
		// getter uses the same default.
		return PreferencesUtils.getBoolean(context, PRE_NAME, SETTING_AUDIO_MODEL, true);
	}

	public static void openPushMessage(Context context) {
		PreferencesUtils.putBoolean(context, PRE_NAME, SETTING_PUSH_MESSAGE, true);
	}

	public static void closePushMessage(Context context) {
		PreferencesUtils.putBoolean(context, PRE_NAME, SETTING_PUSH_MESSAGE, false);
	}

	public static boolean getStatusOfPushMessage(Context context) {
		return PreferencesUtils.getBoolean(context, PRE_NAME, SETTING_PUSH_MESSAGE, true);
	}

}
