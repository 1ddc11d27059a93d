package com.telronix.android.modules.main;

import com.telronix.android.listener.OnDialogListener;

/**
 * While the no-network tip is open the main screen is covered: no shaking and no notices.
 */
class NetworkTipListener extends OnDialogListener {

	private final MainActivity activity;

	NetworkTipListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow() {
		activity.isShowNotice = false;
		activity.setShakeDisable();
	}

	@Override
	public void onDismiss() {
		activity.isShowNotice = true;
		activity.enableSensor();
	}
}
