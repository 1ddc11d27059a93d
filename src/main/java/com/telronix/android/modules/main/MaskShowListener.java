package com.telronix.android.modules.main;

import android.view.animation.Animation;

/**
 * The mask takes taps (as back) only once it has faded in.
 */
class MaskShowListener implements Animation.AnimationListener {

	private final MainActivity activity;

	MaskShowListener(MainActivity activity) {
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
