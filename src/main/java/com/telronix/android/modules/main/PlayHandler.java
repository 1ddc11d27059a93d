package com.telronix.android.modules.main;

import android.os.Handler;
import android.os.Message;

/**
 * Applies playback progress (arg1 of arg2) on the main thread.
 */
class PlayHandler extends Handler {

	private final MainActivity activity;

	PlayHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.updateProgress(msg.arg1, msg.arg2);
	}
}
