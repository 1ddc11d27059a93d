package com.telronix.android.modules.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * While the Me drawer is open the main screen is covered: no shaking and no notices.
 */
class MainDrawerListener implements DrawerLayout.DrawerListener {

	private final MainActivity activity;

	MainDrawerListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		activity.isShowNotice = false;
		activity.setShakeDisable();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		activity.isShowNotice = true;
		activity.setShakeEnable();
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}
