/*
 * Extracts the "result" field from a response string. If that field is JSON, Gson parses it into a
 * VoiceList whose items go to the listener; otherwise the listener gets onFailure.
 */
package com.telronix.android.common.async;

import android.os.AsyncTask;

import com.telronix.android.entity.Voice;
import com.telronix.android.entity.VoiceList;
import com.telronix.android.utils.GsonHelper;
import com.google.gson.Gson;

import java.util.List;

/**
 * 异步把json串通过{@link com.google.gson.Gson}转换成语音列表。
 * 
 */
public class AsyncParseVoices extends AsyncTask<String, Integer, List<Voice>> {

	private OnParseListener listener;

	public AsyncParseVoices(OnParseListener listener) {
		this.listener = listener;
	}

	@Override
	protected List<Voice> doInBackground(String... params) {
		String result = GsonHelper.getResult(params[0], "result");
		List<Voice> voices = null;
		// A non-JSON result leaves voices null, which onPostExecute turns into onFailure. A null
		// from getItems is reported the same way, while an empty list still counts as success.
		if (GsonHelper.isJson(result)) {
			Gson gson = new Gson();
			VoiceList voiceList = gson.fromJson(result, VoiceList.class);
			voices = voiceList.getItems();
		}
		return voices;
	}

	@Override
	protected void onPostExecute(List<Voice> voices) {
		if (listener != null) {
			if (voices == null)
				listener.onFailure();
			else
				listener.onSuccess(voices);
		}
	}

	/**
	 * 解析结果监听。
	 */
	public interface OnParseListener {

		/**
		 * 解析成功。
		 * 
		 * @param voices
		 *            解析得到的语音列表。
		 */
		public void onSuccess(List<Voice> voices);

		/**
		 * 解析失败时触发。
		 */
		public void onFailure();

	}

}
