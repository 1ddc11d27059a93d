package com.telronix.android.module;

import android.app.Activity;

import com.telronix.android.plugins.base.BasePlugin;
import com.telronix.android.receiver.OnPlayActionListener;
import com.telronix.android.receiver.PlayActionReceiver;

/**
 * Hands the player's broadcasts to a listener for as long as its activity lives.
 */
public class PlayerHelper extends BasePlugin {

	private final PlayActionReceiver receiver = new PlayActionReceiver();

	public PlayerHelper(Activity activity) {
		super(activity);
	}

	public void setListener(OnPlayActionListener listener) {
		receiver.setOnPlayActionListener(listener);
		getContext().registerReceiver(receiver, receiver.getIntentFilter());
	}

	@Override
	public void onDestroy() {
		getContext().unregisterReceiver(receiver);
	}
}
