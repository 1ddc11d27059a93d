/*
 * Turns playback-service broadcasts into calls on an OnPlayActionListener. A caller registers this
 * receiver with the filter from getIntentFilter and sets a listener. onReceive then matches the
 * intent action against the same fixed strings and invokes one listener method per action. Only
 * the pay-success action carries data, a voice id extra.
 */
package com.telronix.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PlayActionReceiver extends BroadcastReceiver {
	
	/**
	 * Builds a new filter on each call, covering sixteen actions. Every string here must equal,
	 * character for character, the one tested in onReceive, or the broadcast is either never
	 * delivered or delivered and ignored.
	 */
	public IntentFilter getIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.telronix.android.action.PLAYSERVICE_PLAY_VOICE");
		intentFilter.addAction("com.telronix.android.action.PLAYSERVICE_PLAY");
		intentFilter.addAction("com.telronix.android.action.PLAYSERVICE_PAUSE");
		intentFilter.addAction("com.telronix.android.action.PLAYSERVICE_STOP");
		intentFilter.addAction("com.telronix.android.action.PLAYSERVICE_PREPARED");
		intentFilter.addAction("com.telronix.android.action.PLAYSERVICE_SEEK_TO");
		intentFilter.addAction("com.telronix.android.action.PLAYSERVICE_UPDATE_PROGRESS");
		intentFilter.addAction("com.telronix.android.action.PLAYSERVICE_UPDATE_BUFFER");
		intentFilter.addAction("com.telronix.android.action.PLAYSERVICE_COMPLETION");
		intentFilter.addAction("com.telronix.android.action.PLAYSERVICE_FAILED");
		intentFilter.addAction("com.telronix.android.action.PLAYSERVICE_SHOW_PAY");
		intentFilter.addAction("com.telronix.android.action.PLAYSERVICE_PAY_SUCCESS");
		intentFilter.addAction("com.telronix.android.action.PLAY_WITHOUT_WIFI");
		intentFilter.addAction("com.telronix.android.action.BALANCE_LESS");
		intentFilter.addAction("com.telronix.adnroid.action.SHOW_LOGIN");
		intentFilter.addAction("com.telronix.android.action.PULL_REGION_SUCCESS");
		return intentFilter;
	}

	/**
	 * Must be set before the receiver is registered, because onReceive dereferences it for each
	 * matched action without a null check.
	 */
	private OnPlayActionListener listener;

	public void setOnPlayActionListener(OnPlayActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents arrive only through the filter's actions, so action is expected to be non-null.
		// The if-else chain stops at the first equal string, and an action with no branch causes
		// no call.
		String action = intent.getAction();

		if (action.equals("com.telronix.android.action.PLAYSERVICE_PLAY_VOICE")) {
			listener.playVoice();
		} 
		else if (action.equals("com.telronix.android.action.PLAYSERVICE_PLAY")) {
			listener.play();
		} 
		else if (action.equals("com.telronix.android.action.PLAY_WITHOUT_WIFI")) {
			listener.playWithoutWifi();
		} 
		else if (action.equals("com.telronix.android.action.PLAYSERVICE_PAUSE")) {
			listener.pause();
		} 
		else if (action.equals("com.telronix.android.action.PLAYSERVICE_STOP")) {
			listener.stop();
		} 
		else if (action.equals("com.telronix.android.action.PLAYSERVICE_PREPARED")) {
			listener.prepared();
		} 
		else if (action.equals("com.telronix.android.action.PLAYSERVICE_COMPLETION")) {
			listener.playCompletion();
		} 
		else if (action.equals("com.telronix.android.action.PLAYSERVICE_FAILED")) {
			listener.playFailed();
		}
		else if (action.equals("com.telronix.android.action.PLAYSERVICE_SHOW_PAY")) {
			listener.showPay();
		} 
		else if (action.equals("com.telronix.android.action.PLAYSERVICE_UPDATE_PROGRESS")) {
			listener.updateProgress();
		} 
		else if (action.equals("com.telronix.android.action.PLAYSERVICE_UPDATE_BUFFER")) {
			listener.updateBuffer();
		} 
		else if (action.equals("com.telronix.android.action.PLAYSERVICE_PAY_SUCCESS")) {
			// Pay-success reaches the listener only when the voiceid extra is present; without
			// that extra the broadcast is dropped.
			if (intent.hasExtra("voiceid")) {
				listener.paySuccess(intent.getStringExtra("voiceid"));
			}
		}
		else if (action.equals("com.telronix.android.action.PULL_REGION_SUCCESS")) {
			listener.onPullRegionSuccess();
		}else if(action.equals("com.telronix.android.action.BALANCE_LESS")){
			listener.onBalanceLess();
		}else if(action.equals("com.telronix.adnroid.action.SHOW_LOGIN")){
			listener.onShowLogin();
		}
	}

}
