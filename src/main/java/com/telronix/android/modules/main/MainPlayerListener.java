package com.telronix.android.modules.main;

import com.telronix.android.receiver.OnPlayActionListener;
import com.telronix.android.utils.play.PlayUtils;

/**
 * Passes the player's broadcasts on to the main screen's play panel and bottom pager.
 */
class MainPlayerListener extends OnPlayActionListener {

	private final MainActivity activity;

	MainPlayerListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void playVoice() {
		activity.onPlayStart();
	}

	@Override
	public void prepared() {
		activity.onPlayLoaded();
	}

	@Override
	public void play() {
		activity.setPlaying(true);
	}

	@Override
	public void pause() {
		activity.setPlaying(false);
	}

	@Override
	public void stop() {
		activity.onPlayStop();
	}

	@Override
	public void playCompletion() {
		activity.onPlayStop();
	}

	@Override
	public void playFailed() {
		activity.onPlayError();
	}

	@Override
	public void updateProgress() {
		activity.updateProgress(PlayUtils.currentPosition, PlayUtils.totalPosition);
	}
}
