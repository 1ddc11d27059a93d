package com.telronix.android.modules.main;

import android.content.DialogInterface;

/**
 * When the home notice closes, the main screen is in front again and shaking works again.
 */
class NoticeDismissListener implements DialogInterface.OnDismissListener {

	private final MainActivity activity;

	NoticeDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.resumed = true;
		activity.hideMaskImage();
		activity.isShowNotice = true;
		activity.enableSensor();
	}
}
