/*
 * Finds, on a background thread, the voice closest in straight-line distance to the last cached
 * user position. It passes that voice to the listener on the main thread, or null when the list is
 * null or empty.
 */
package com.telronix.android.common.async;

import android.os.AsyncTask;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.telronix.android.entity.Voice;
import com.telronix.android.utils.LocationCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步在后台找出离用户最近的voice并返回。
 * 
 */
public class AsyncSortVoice extends AsyncTask<Void, Integer, Voice> {

	private List<Voice> voiceList;
	private OnSortListener onSortListener;

	public AsyncSortVoice(List<Voice> voices, OnSortListener listener) {
		this.voiceList = voices;
		this.onSortListener = listener;
	}

	@Override
	protected Voice doInBackground(Void... params) {
		return getNearestVoice(voiceList);
	}

	@Override
	protected void onPostExecute(Voice voice) {
		if (onSortListener != null)
			onSortListener.onPostExecute(voice);
	}

	private Voice getNearestVoice(List<Voice> voices) {
		Voice voice = null;
		if (voices == null || voices.isEmpty()) {

		} else {
			// The scan runs over a copy of the caller's list, not the list itself.
			List<Voice> list = new ArrayList<Voice>();
			list.addAll(voices);
			LatLng userLatLng = LocationCache.getLastLatLng();
			float mDistance = 0;
			for (Voice vice : list) {
				LatLng latLng = new LatLng(vice.location.lat, vice.location.lng);
				float distance = AMapUtils.calculateLineDistance(latLng, userLatLng);
				// The first voice seeds mDistance; after that, <= keeps the later of two equally
				// near voices, e.g. distances 50, 20, 20 pick the third.
				mDistance = voice == null ? distance : mDistance;
				if (distance <= mDistance) {
					mDistance = distance;
					voice = vice;
				}
			}
		}
		return voice;
	}

	public interface OnSortListener {
		public void onPostExecute(Voice voice);
	}
}
