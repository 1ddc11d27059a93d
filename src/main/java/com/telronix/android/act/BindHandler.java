package com.telronix.android.act;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the bind buttons of the account screen from its user (message 1), on the main thread.
 */
class BindHandler extends Handler {

	private final BoundAccountActivity activity;

	BindHandler(BoundAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.refreshButtons();
		}
	}
}
