package com.telronix.android.modules.main;

import com.telronix.android.views.CardView;

/**
 * A closed card brings the main screen back to its idle state.
 */
class CardCancelListener implements CardView.CancelListener {

	private final MainActivity activity;

	CardCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void cancel() {
		activity.resetPlayUi();
	}
}
