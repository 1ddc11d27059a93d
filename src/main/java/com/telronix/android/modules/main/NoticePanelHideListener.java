package com.telronix.android.modules.main;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the link panel away once it has slid out.
 */
class NoticePanelHideListener implements Animation.AnimationListener {

	private final MainActivity activity;

	NoticePanelHideListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.linkLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
