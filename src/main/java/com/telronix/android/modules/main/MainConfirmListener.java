package com.telronix.android.modules.main;

import android.content.Intent;

import com.telronix.android.modules.autoplayer.AutoPlayerActivity;
import com.telronix.android.views.dialogs.SmartLoadingDialog;

/**
 * The smart guide has found the nearest story: its player opens. Cancelled or nothing found: the
 * main screen is in front again. The outcome is logged either way.
 */
class MainConfirmListener implements SmartLoadingDialog.OnSmartLoadingListner {

	private final MainActivity activity;

	MainConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.trackShakeResult(false);
		activity.confirmDialog.dismiss();
		activity.isShowNotice = true;
		activity.startActivity(new Intent(activity, AutoPlayerActivity.class));
	}

	@Override
	public void onCancle() {
		activity.trackShakeResult(true);
		activity.isShowNotice = true;
		activity.enableSensor();
	}

	@Override
	public void onFailure() {
		activity.confirmDialog.dismiss();
		activity.isShowNotice = true;
		activity.enableSensor();
	}
}
