package com.telronix.android.modules.main;

import android.content.DialogInterface;

import com.telronix.android.utils.uMengLog.UMengLogUtil;

import java.util.HashMap;

/**
 * While the home notice is open, a return to the screen shows it again; logs that it was shown.
 */
class NoticeShowListener implements DialogInterface.OnShowListener {

	private final MainActivity activity;

	NoticeShowListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		activity.resumed = false;
		UMengLogUtil.showHomeNotice(activity, new HashMap<String, String>());
	}
}
