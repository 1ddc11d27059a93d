package com.telronix.android.modules.main;

import android.content.DialogInterface;

/**
 * A cancelled home notice counts as read: it is not shown again when the screen comes back.
 */
class NoticeCancelListener implements DialogInterface.OnCancelListener {

	private final MainActivity activity;

	NoticeCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.resumed = true;
	}
}
