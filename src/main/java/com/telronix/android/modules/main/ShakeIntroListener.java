package com.telronix.android.modules.main;

import com.telronix.android.listener.OnDialogListener;

/**
 * Shaking works again once the shake intro is closed.
 */
class ShakeIntroListener extends OnDialogListener {

	private final MainActivity activity;

	ShakeIntroListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.enableSensor();
	}
}
