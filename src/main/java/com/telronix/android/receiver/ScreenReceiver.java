package com.telronix.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telronix.android.modules.main.MainActivity;

/**
 * Stops the shake sensor of the main screen while the screen is off, and starts it again when the
 * screen comes on.
 */
public class ScreenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MainActivity main = MainActivity.mMainActivity;
		if (main == null) {
			return;
		}
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			main.setShakeDisable();
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			main.setShakeEnable();
		}
	}
}
