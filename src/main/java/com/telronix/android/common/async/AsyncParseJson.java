/*
 * Turns a JSON string into an object of the given class with GsonHelper, off the main thread, then
 * reports success or failure to the listener. A null parse result counts as a failure.
 */
package com.telronix.android.common.async;

import android.os.AsyncTask;

import com.telronix.android.utils.GsonHelper;

/**
 * 异步解析Json字符串，并转换为实体类。
 * 
 */
public class AsyncParseJson<T> extends AsyncTask<String, Integer, T> {

	private OnParseJsonListener listener;
	private Class<T> classOf;
	private boolean onlyParseExpose = false;

	/**
	 * onlyParseExpose is passed straight to GsonHelper.getModel; the raw Class argument is stored
	 * as Class<T> without a check.
	 */
	public AsyncParseJson(Class classOf, OnParseJsonListener listener, boolean onlyParseExpose) {
		this.listener = listener;
		this.classOf = classOf;
		this.onlyParseExpose = onlyParseExpose;
	}

	@Override
	protected T doInBackground(String... params) {
		String json = params[0];
		return GsonHelper.getModel(json, classOf, onlyParseExpose);
	}

	@Override
	protected void onPostExecute(T t) {
		if (listener != null) {
			if (t == null)
				listener.onParseFailure();
			else
				listener.onParseSuccess(t);
		}
	}

	/**
	 * 监听Json解析事件。
	 */
	public interface OnParseJsonListener<T> {

		/**
		 * 解析成功。
		 * 
		 * @param data
		 *            从Json字符串解析得到的实体类。
		 */
		public void onParseSuccess(T data);

		/**
		 * 解析失败。
		 */
		public void onParseFailure();

	}

}
