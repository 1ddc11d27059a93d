package com.telronix.android.modules.main;

import android.support.v4.view.ViewPager;

/**
 * Keeps the map centred on the item whose card the bottom pager shows.
 */
class BottomPageChangeListener implements ViewPager.OnPageChangeListener {

	private final MainActivity activity;

	BottomPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.mapController.selectPage(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
