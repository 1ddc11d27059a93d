package com.telronix.android.modules.main;

import com.telronix.android.entity.BeanconScenic;
import com.telronix.android.plugins.IBeaconPlugin;

/**
 * Shows the scenic of the nearest beacon as the title of the bottom bar, and clears it when no
 * beacon is near.
 */
class MainBeaconListener implements IBeaconPlugin.OnScanListener {

	private final MainActivity activity;

	MainBeaconListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTakeNearestBeacon(BeanconScenic scenic) {
		activity.bottomTitle.setText(scenic.getTitle());
	}

	@Override
	public void onEmptyBeacon() {
		activity.bottomTitle.setText("");
	}
}
