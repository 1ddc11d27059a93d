/*
 * Lazily created singleton that holds only a static Activity reference, replaced on every
 * getInstance call, and has no other behaviour.
 */
package com.telronix.android.common.QuPaiSdK;

import android.app.Activity;

public class RecordUtil {

	private RecordUtil() {

	}

	private static RecordUtil instance;

	private static Activity mActivity;

	public static RecordUtil getInstance(Activity activity) {

		mActivity = activity;
		if (null == instance) {
			instance = new RecordUtil();
		}
		return instance;
	}

	private final static String TAG = RecordUtil.class.getName();

}
