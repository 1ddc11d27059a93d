package com.telronix.android.modules.main;

/**
 * Ends the two-second window in which a second back press exits.
 */
class MainBackExitRunnable implements Runnable {

	private final MainActivity activity;

	MainBackExitRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.timerHandler.sendEmptyMessage(0);
	}
}
