/*
 * Provides empty default bodies for every callback that PlayActionReceiver dispatches, plus the
 * download callbacks, so a subclass overrides only the events it needs.
 */
package com.telronix.android.receiver;

public class OnPlayActionListener {

	public void playVoice() {}
	
	public void play() {}
	
	public void playWithoutWifi() {}

	public void pause() {}
	
	public void stop() {}
	
	public void prepared() {}
	
	public void playCompletion() {}
	
	public void playFailed() {}
	
	public void showPay() {}
	
	public void paySuccess(String voiceId) {}
	
	public void updateProgress() {}

	public void updateBuffer() {}

	public void startDownload(String voiceId) {}
	
	public void downloadSuccess(String voiceId) {}
	
	public void onPullRegionSuccess() {}

	public void onBalanceLess() {}

	public void onShowLogin() {}
}
