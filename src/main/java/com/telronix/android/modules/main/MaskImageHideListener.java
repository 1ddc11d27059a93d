package com.telronix.android.modules.main;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the dimming image behind the notice away once it has faded out.
 */
class MaskImageHideListener implements Animation.AnimationListener {

	private final MainActivity activity;

	MaskImageHideListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.maskImage.clearAnimation();
		activity.maskImage.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
