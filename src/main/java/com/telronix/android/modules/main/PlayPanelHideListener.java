package com.telronix.android.modules.main;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the play panel away once it has slid out.
 */
class PlayPanelHideListener implements Animation.AnimationListener {

	private final MainActivity activity;

	PlayPanelHideListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.playPanel.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
