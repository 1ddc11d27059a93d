/*
 * Reads audio state from the system AudioManager, which the constructor fetches once: the ringer
 * mode, the audio mode and the music stream volume. Each getter queries the service on every call,
 * so the values are current rather than cached.
 */
package com.telronix.android.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音量
 * 
 */
public class SoundUtil {

	private AudioManager audioManager;

	public SoundUtil(Context mContext) {
		audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}

	// ===========================================================
	// audioManager.getRingerMode();
	// RINGER_MODE_SILENT = 0;//静音
	// RINGER_MODE_VIBRATE = 1;//震动
	// RINGER_MODE_NORMAL = 2;//响声
	// ===========================================================
	public int getRingerMode() {
		return audioManager.getRingerMode();
	}

	// ===========================================================
	// 获取当前铃声模式
	// AudioManager.MODE_NORMAL 0,
	// AudioManager.MODE_RINGTONE 1,
	// AudioManager.MODE_IN_CALL 2,
	// ===========================================================
	public int getMode() {
		return audioManager.getMode();
	}

	// ===========================================================
	// 媒体音量
	// ===========================================================
	public int getStreamVolume() {
		// This returns the music stream's volume index on the device's own scale, up to
		// getStreamMaxVolume, not a percentage.
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
}
