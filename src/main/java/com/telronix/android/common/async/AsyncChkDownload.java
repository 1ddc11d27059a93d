/*
 * Marks which voices are already stored offline by asking OfflineManager in the background and
 * writing the answer into each Voice's download field. It then notifies the listener on the main
 * thread. Depending on the constructor used, it works either on a Voice list or on the voices held
 * inside BookMark entries.
 */
package com.telronix.android.common.async;

import android.os.AsyncTask;

import com.telronix.android.entity.BookMark;
import com.telronix.android.entity.Voice;
import com.telronix.android.utils.offline.OfflineManager;

import java.util.List;

/**
 * 异步方式判断有哪些是下载过的。
 * 
 */
public class AsyncChkDownload extends AsyncTask<Void, Integer, Boolean> {

	private List<Voice> voiceList;
	private List<BookMark> bookMarkList;
	private OnCheckListener onCheckListener;

	public AsyncChkDownload(List<BookMark> bookMarkList, OnCheckListener listener, boolean isBookMark) {
		this.bookMarkList = bookMarkList;
		this.onCheckListener = listener;
	}

	public AsyncChkDownload(List<Voice> voiceList, OnCheckListener listener) {
		this.voiceList = voiceList;
		this.onCheckListener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		if (voiceList != null && !voiceList.isEmpty())
			chkVoiceList();
		if (bookMarkList != null && !bookMarkList.isEmpty())
			chkBookMarkList();
		return true;
	}

	@Override
	protected void onPostExecute(Boolean aBoolean) {
		if (onCheckListener != null) {
			onCheckListener.onSuccess();
		}
	}

	private void chkVoiceList() {
		final int size = voiceList.size();
		OfflineManager offlineManager = OfflineManager.getInstance();
		for (int i = 0; i < size; i++) {
			// Each voice has its flag overwritten with true or false, so an earlier true is
			// cleared when the voice is no longer contained.
			voiceList.get(i).download = offlineManager.isContains(voiceList.get(i));
		}
	}

	private void chkBookMarkList() {
		final int size = bookMarkList.size();
		OfflineManager offlineManager = OfflineManager.getInstance();
		for (int i = 0; i < size; i++) {
			// Unlike the Voice list, bookmarked voices are only ever set to true here, so a true
			// left from an earlier check is never reset by this task.
			if (offlineManager.isContains(bookMarkList.get(i).voice)) {
				bookMarkList.get(i).voice.download = true;
			}
		}
	}

	/**
	 * 监听返回内容判断成功。
	 */
	public interface OnCheckListener {
		public void onSuccess();
	}

}
