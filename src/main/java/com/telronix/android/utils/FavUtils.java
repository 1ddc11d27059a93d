/*
 * Adds or removes a voice favorite on the server and logs the matching analytics event, with the
 * responses going to the caller's handler. Adding posts voice_id to the favorites endpoint;
 * removing sends a DELETE to a URL built from the voice id.
 */
package com.telronix.android.utils;

import android.util.Log;

import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.loopj.android.http.RequestParams;

/**
 * 喜欢声音
 */
public class FavUtils {

	private final static String VOICE = "voice_id";

	/**
	 * 添加到喜欢声音
	 */
	public static void addVoiceFav(String voiceId, BaseResponseHandler respnseHandler) {
		addFav(VOICE, voiceId, respnseHandler);
	}


	/**
	 * 取消喜欢声音
	 */
	public static void removeVoiceFav(String voiceId, BaseResponseHandler responseHandler) {
		String url = ApiBuilderNew.getApiRemoveFavorites(voiceId);
		Log.v("=====removeVoiceFav", "  取消喜欢语音");
		FHttpClient.delete(url, responseHandler);
		// Logged with MainActivity.mMainActivity as context right after the request is issued,
		// whatever its outcome.
		UMengLogUtil.unFavoriteVoice(MainActivity.mMainActivity);
	}

	/**
	 * 添加喜欢
	 */
	private static void addFav(String key, String id, BaseResponseHandler responseHandler) {
		String url = ApiBuilderNew.getApiFavorites();
		RequestParams params = new RequestParams();
		params.put(key, id);
		Log.v("=====addFav", "  添加喜欢语音");
		FHttpClient.post(url, params, responseHandler);
		UMengLogUtil.favoriteVoice(MainActivity.mMainActivity);
	}

}
