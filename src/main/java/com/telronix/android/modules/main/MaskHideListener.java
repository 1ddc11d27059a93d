package com.telronix.android.modules.main;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the faded-out mask away, so it no longer catches taps.
 */
class MaskHideListener implements Animation.AnimationListener {

	private final MainActivity activity;

	MaskHideListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.backEnabled = false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.backImage.clearAnimation();
		activity.backImage.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
