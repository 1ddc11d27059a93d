/*
 * Plays one audio url on the alarm stream through a MediaPlayer and reports progress through a
 * VoicePlayerCallBack. play() resets the player and starts asynchronous preparation. onPrepared
 * then starts playback, records the duration and starts a 100 ms timer that posts the current
 * position to a main-thread handler. The handler turns that position into a percentage, which
 * onBufferingUpdate compares with the buffered percentage to pause or resume. The status field
 * ties these steps together, and close() must be called to stop the timer and release the player.
 */
package com.telronix.android.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceCloudPlayer
		implements
			MediaPlayer.OnBufferingUpdateListener,
			MediaPlayer.OnPreparedListener,
			MediaPlayer.OnCompletionListener,
			MediaPlayer.OnErrorListener {

	public static final int MODE_DEFUALT = 0x01;

	public static final int MODE_RECYCLE = 0x02;

	public static final int STATUS_IDLE = 0x11;

	public static final int STATUS_PLAY = 0x12;

	public static final int STATUS_PAUSE = 0x13;

	public static final int STATUS_PEPARING = 0x14;

	/**
	 * Holds one of the STATUS_ constants; play, stop, pause, resume and the player callbacks move
	 * it between states.
	 */
	private int status = STATUS_IDLE;

	MediaPlayer mediaPlayer;

	private TimerTask progressTask;

	private Timer progressTimer;

	private VoicePlayerCallBack callBack;

	private String url;

	private int mode;

	private int total;

	/**
	 * Played position as a percent of the duration, for example 30000 ms of 120000 ms gives 25.
	 */
	private int currentProgressPercentage = 0;

	/**
	 * Flips on each failure while preparing, so one failure triggers a retry and a second one in a
	 * row does not; onPrepared clears it.
	 */
	private boolean prepareRetried;

	private Handler progressHandler;

	private Context context;

	public interface VoicePlayerCallBack {

		public void onStart();

		public void onError();

		public void onStop();

		public void onComplete();

		public void onPlay(int progreess);

	}

	public VoiceCloudPlayer(Context context, String url) {

		this.context = context;
		initPlayer(MODE_DEFUALT, url);
	}

	/**
	 * 
	 * @param context
	 * @param url
	 * @param mode
	 *            <br>
	 *            MODE_DEFUALT: normal mode will play once<br>
	 *            MODE_RECYCLE: recycle mode will not stop until call method
	 *            'close()'<br>
	 * 
	 */

	public VoiceCloudPlayer(Context context, String url, int mode) {

		this.context = context;
		initPlayer(mode, url);
	}

	public void setCallBack(VoicePlayerCallBack callback) {
		this.callBack = callback;
	}

	/**
	 * Starts asynchronous preparation of the current url when idle.
	 * 
	 * @return true if playing or preparing afterwards
	 */
	public boolean play() {

		if (status == STATUS_PLAY)
			return true;

		// A paused player needs resume(), so play() reports false.
		if (status == STATUS_PAUSE) {
			return false;
		}

		try {
			if (status != STATUS_IDLE || mediaPlayer.isPlaying())
				return status == STATUS_PEPARING;
			// MediaPlayer accepts a data source only in its idle state, so a stopped or completed
			// player must be reset first.
			mediaPlayer.reset();
			if (!setDataSource(url))
				return false;
			// Set before prepareAsync so that an onError during preparation sees the preparing
			// state and retries.
			status = STATUS_PEPARING;
			mediaPlayer.prepareAsync();
		} catch (Exception e) {

			if (callBack != null)
				callBack.onError();
			return false;
		}

		return true;
	}

	public boolean isPlaying() {

		return status == STATUS_PLAY || status == STATUS_PEPARING;
	}

	private void initPlayer(int mode, String url) {
		this.url = url;
		this.mode = mode;
		this.currentProgressPercentage = 0;
		// The timer thread cannot touch callers' UI, so positions go through a handler on the main
		// looper.
		progressHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				// Skips the percentage while the duration is still 0, which avoids a division by
				// zero.
				if (total != 0)
					currentProgressPercentage = msg.what * 100 / total;
				if (callBack != null)
					callBack.onPlay(msg.what);
			}

		};
		try {

			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.reset();
			this.mode = mode;
			this.url = url;
			setDataSource(url);
		} catch (Exception e) {
			e.printStackTrace();
			if (callBack != null)
				callBack.onError();
		}
	}

	private boolean setDataSource(String url) {

		Uri uri = Uri.parse(url);
		try {
			// Only the exact scheme "http" uses the context and Uri overload; every other string,
			// https included, is passed as a plain path.
			if ("http".equals(uri.getScheme())) {
				mediaPlayer.setDataSource(context, uri);
			} else {
				mediaPlayer.setDataSource(url);
			}
		} catch (IOException e) {

			e.printStackTrace();
			if (callBack != null)
				callBack.onError();
			return false;
		}
		return true;
	}

	public void resetPlayer() {

		resetPlayer(this.url);
	}

	public void resetPlayer(String url) {

		status = STATUS_IDLE;
		mediaPlayer.release();
		// Builds a fresh MediaPlayer with the same mode and the given url.
		initPlayer(this.mode, url);

	}

	public void stop() {

		// Does nothing unless the player is actually playing, so a paused player is not stopped
		// here.
		if (status == STATUS_IDLE || status == STATUS_PEPARING
				|| !mediaPlayer.isPlaying())
			return;
		currentProgressPercentage = 0;
		mediaPlayer.stop();
		status = STATUS_IDLE;
		if (callBack != null)
			callBack.onStop();

	}

	public void pause() {

		mediaPlayer.pause();
		status = STATUS_PAUSE;
	}

	/**
	 * The new url is used the next time play() starts from idle or the player is reset.
	 */
	public void resetUrl(String url) {

		this.url = url;
	}

	public void resume() {

		if (status == STATUS_PAUSE) {
			mediaPlayer.start();
			status = STATUS_PLAY;
		}
	}

	public void seekToPositon(int position) {
		mediaPlayer.seekTo(position);
	}

	public void close() {

		currentProgressPercentage = 0;
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTask.cancel();
			progressTimer = null;
			progressTask = null;
		}
		mediaPlayer.release();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		switch (mode) {
			case MODE_DEFUALT :
				stop();
				break;
			case MODE_RECYCLE :
				mp.start();
				break;
			default :
				stop();
				break;
		}
		if (mode != MODE_RECYCLE)
			status = STATUS_IDLE;
		if (callBack != null)
			callBack.onComplete();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		// A failure while preparing rebuilds the player and prepares again once; any other failure
		// releases the player and rebuilds it.
		if (status == STATUS_PEPARING) {
			status = STATUS_IDLE;
			this.resetPlayer();
			prepareRetried = !prepareRetried;
			if (prepareRetried)
				play();
		} else {
			status = STATUS_IDLE;
			this.resetPlayer();
		}
		if (callBack != null)
			callBack.onError();
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		status = STATUS_PLAY;
		prepareRetried = false;
		total = mp.getDuration();

		if (callBack != null)
			callBack.onStart();
		// Only one timer is ever created; later prepares reuse it, and it reads whichever player
		// the field holds.
		if (progressTask == null) {
			progressTimer = new Timer();
			progressTask = new TimerTask() {

				@Override
				public void run() {
					boolean isPlaying = false;
					try {
						// A released player can throw here, which counts as not playing.
						isPlaying = mediaPlayer.isPlaying();
					} catch (Exception e) {
					}
					if (isPlaying) {
						progressHandler.sendEmptyMessage(mediaPlayer
								.getCurrentPosition());
					}
				}
			};
			progressTimer.schedule(progressTask, 100, 100);
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

		Log.d("lqs", "pro:" + percent + "###cur:" + currentProgressPercentage);
		// For example, 40% buffered against 45% played pauses, and a later 50% resumes; this also
		// resumes a pause the caller made.
		if (percent <= currentProgressPercentage) {
			this.pause();
			Log.d("lqs", "pause");
		} else if (status == STATUS_PAUSE) {
			this.resume();
			Log.d("lqs", "resume");
		}
	}

}
