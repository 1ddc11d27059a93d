package com.telronix.android.modules.main;

import com.beldania.multilayout.widget.MultiLayout;

/**
 * Shaking works only while the collapsed bottom bar (page 0) is shown.
 */
class MainPageChangedListener implements MultiLayout.OnPageChangedListener {

	private final MainActivity activity;

	MainPageChangedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageChanged(int position) {
		if (position == 0) {
			activity.setShakeEnable();
		} else {
			activity.setShakeDisable();
		}
	}
}
