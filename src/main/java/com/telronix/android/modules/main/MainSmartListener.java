package com.telronix.android.modules.main;

import com.telronix.android.views.dialogs.StrollDialog;

/**
 * The first-use smart guide intro is closed: the main screen is in front again.
 */
class MainSmartListener implements StrollDialog.StrollDialogListner {

	private final MainActivity activity;

	MainSmartListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancle() {
		activity.isShowNotice = true;
		activity.enableSensor();
	}
}
