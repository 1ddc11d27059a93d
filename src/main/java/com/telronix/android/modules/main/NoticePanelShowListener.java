package com.telronix.android.modules.main;

import android.view.animation.Animation;

/**
 * Once the link panel has slid in, a tap on the mask closes it again.
 */
class NoticePanelShowListener implements Animation.AnimationListener {

	private final MainActivity activity;

	NoticePanelShowListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.backEnabled = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
