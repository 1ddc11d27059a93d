package com.telronix.android.modules.main;

import android.view.View;

/**
 * Puts the refresh button back in place of its spinner once a location request has ended.
 */
class LocateDoneRunnable implements Runnable {

	private final MainActivity activity;

	LocateDoneRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.bottomLoadingBar.setVisibility(View.GONE);
				activity.refreshButton.setVisibility(View.VISIBLE);
			}
		});
	}
}
