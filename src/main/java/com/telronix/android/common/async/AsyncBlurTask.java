/*
 * Blurs one bitmap on a background thread with Blur.apply, using a radius that is 10 unless the
 * three-argument constructor sets it. The result is then handed to the listener on the main
 * thread.
 */
package com.telronix.android.common.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.telronix.android.utils.blur.Blur;

/**
 * 在后台做模糊处理的异步任务。
 * 
 */
public class AsyncBlurTask extends AsyncTask<Bitmap, Integer, Bitmap> {

	private OnBlurListener onBlurListener;
	private Context context;
	private int mRadius = 10;

	public AsyncBlurTask(Context context, OnBlurListener listener) {
		this.onBlurListener = listener;
		this.context = context;
	}
	public AsyncBlurTask(Context context, OnBlurListener listener, int radius) {
		this.onBlurListener = listener;
		this.context = context;
		this.mRadius = radius;
	}

	@Override
	protected Bitmap doInBackground(Bitmap... params) {
		// Only the first bitmap passed to execute is used; a null one skips blurring, and
		// onSuccess receives null.
		if (params[0] == null) {
			return null;
		} else {
			Log.d("=====22", "ok:"+mRadius);
			return Blur.apply(context, params[0], mRadius);
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (onBlurListener != null) {
			onBlurListener.onSuccess(bitmap);
		}
	}

	public interface OnBlurListener {

		/**
		 * 处理后被模糊的Bitmap。
		 * 
		 * @param bitmap
		 */
		public void onSuccess(Bitmap bitmap);

	}

}
