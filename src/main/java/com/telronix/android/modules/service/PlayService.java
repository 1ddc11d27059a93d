/*
 * Plays one audio track at a time with a MediaPlayer inside an Android Service, driven by
 * broadcast actions from the CommandReceiver and by EventBus pause events. State is shared through
 * PlayUtils static fields such as playStatus, playingVoice and isPlaying. playUrl prepares the
 * stream asynchronously, and onPrepared starts it and begins a 100 ms handler loop. On each tick
 * the loop reports progress and calls checkIfShowPay, which pauses trial playback for login,
 * payment or a goods-info error. While playing, the proximity sensor switches the audio mode
 * between normal and in-call, and the time spent in call mode is logged.
 */
package com.telronix.android.modules.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.telronix.android.R;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.GoodInfo;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.enums.VideoPlayState;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.AllShowDialogUtil;
import com.telronix.android.utils.AppStatus;
import com.telronix.android.utils.FishUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.PayUtils;
import com.telronix.android.utils.SettingUtils;
import com.telronix.android.utils.event.PlayStateEvent;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.views.dialogs.PayDialog;
import com.beldania.common.utils.ToastUtils;
import com.beldania.common.utils.ValidateUtils;
import com.telronix.android.utils.Logs;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the MediaPlayer callbacks and the sensor listener itself, so the same instance is
 * registered with both the player and the SensorManager.
 */
public class PlayService extends Service implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		SensorEventListener {

	private static final String TAG = "PlayService";

	/**
	 * Delay in milliseconds between progress ticks of the timing loop.
	 */
	private final static int PERIOD = 100;
	private CommandReceiver cmdReceiver;
	private MediaPlayer mediaPlayer;
	/**
	 * startTime and bufferEndTime are only assigned in this class, in playUrl and onPrepared.
	 */
	private long startTime = 0;
	private long bufferEndTime = 0;
	/**
	 * Wall-clock milliseconds for entering and leaving in-call mode; postLogToUmeng uses their
	 * difference.
	 */
	private long startInCall;
	private long endInCall;
	/**
	 * Per-track purchase-check state, reset in playUrl: isGetPayInfo is true after goods info
	 * arrived, getPayInfoCount counts requests sent, and isTryGetPayInfo is true once a request
	 * succeeded or the second one failed.
	 */
	private boolean isGetPayInfo = false;
	private int getPayInfoCount = 0;
	private boolean isTryGetPayInfo = false;

	private final Handler handler = new Handler();
	private Runnable runnable;
	/**
	 * Highest playback position seen by the timing loop, reset to 0 by playUrl and stop.
	 */
	private int mPosition = 0;

	private SensorManager sensorManager;
	private Sensor sensor;
	private AudioManager audioManager;

	/**
	 * True while a payment started by checkIfShowPay is in progress, so later ticks don't start
	 * another one.
	 */
	private boolean isPaying = false;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can't be bound; it is controlled only through the
		// broadcast actions registered in initReceiver.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initReceiver();
		// Registers only if not already registered, so the service subscribes to the default bus
		// once.
		if (!EventBus.getDefault().isRegistered(this)) {
			 EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		// Stops the tick loop and the sensor first so no callback touches the player after it is
		// released below.
		removeTimer();
		pauseSensor();
		if (cmdReceiver != null) {
			unregisterReceiver(cmdReceiver);
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private void createMediaPlayer() {
		try {
			mediaPlayer = new MediaPlayer();
			// 设置播放的音频类型
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// 设置播放的状态的监听器
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a new track: clears the purchase-check state, then reuses or creates the player and
	 * prepares it asynchronously, and onPrepared takes over from there. If PlayUtils returns an
	 * empty URL, nothing is prepared.
	 */
	private void playUrl() {
		isGetPayInfo = false;
		isTryGetPayInfo = false;
		getPayInfoCount = 0;
		startSensor();
		PlayUtils.isPlaying = true;

		try {
			if (mediaPlayer == null) {
				createMediaPlayer();
			}
			String voiceUrl = PlayUtils.getPlayUrl(getApplicationContext());
			if (!TextUtils.isEmpty(voiceUrl)) {
				startTime = System.currentTimeMillis();
				// reset returns a reused player to its idle state, which setDataSource needs.
				mediaPlayer.reset();
				// 指定播放的路径
				mediaPlayer.setDataSource(getApplicationContext(),
						Uri.parse(buildPlayUrl(voiceUrl)));
				mPosition = 0;
				// 准备播放
				mediaPlayer.prepareAsync();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			onPlayUrlFailed();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			onPlayUrlFailed();
		} catch (IOException e) {
			e.printStackTrace();
			onPlayUrlFailed();
		}
	}

	/**
	 * Shared failure path for the three exceptions that setting the source or preparing can throw:
	 * it reports the failure, releases the player and clears isPlaying.
	 */
	private void onPlayUrlFailed() {
		PlayUtils.playFailed(getApplicationContext());
		stop();
		PlayUtils.isPlaying = false;
	}

	private String buildPlayUrl(String url) {
		// Only strings that ValidateUtils accepts as URLs get the secret appended by FishUtils;
		// any other string is used unchanged.
		return ValidateUtils.isUrl(url) ? FishUtils.appendSecretToVoice(url)
				: url;
	}

	/**
	 * Resumes a paused player and restarts the tick loop. The state-3 VideoPlayState post goes out
	 * even when there is no player, and onEvent here reacts only to state 1.
	 */
	private void play() {
		if (mediaPlayer != null) {
			timing();
			mediaPlayer.start();
			PlayUtils.playNotification(getApplicationContext());
			startSensor();
		}
		EventBus.getDefault().post(VideoPlayState.newInstance(3, "all"));
	}

	/**
	 * The timer is removed before pausing so no tick runs checkIfShowPay on a paused player.
	 */
	private void pause() {
		removeTimer();
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			PlayUtils.playStatus = PlayStatus.PAUSED;
			PlayUtils.pauseNotification(getApplicationContext());
			pauseSensor();
		}
	}

	/**
	 * Releases the player instead of only stopping it, so the next playUrl builds a new one; the
	 * progress shown is reset to 0 of 0.
	 */
	private void stop() {
		mPosition = 0;
		PlayUtils.updateProgress(getApplicationContext(), 0, 0);
		removeTimer();
		if (mediaPlayer != null) {
			// stop is only called when the player is actually playing.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
			pauseSensor();
		}

	}

	private void removeTimer() {
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
		}
	}

	private void seekTo(int position) {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(position);
		}
	}

	/**
	 * Service commands (PLAYSERVICE_*) act on the player directly, while notification commands go
	 * through PlayUtils, which then decides what to send.
	 */
	private void initReceiver() {
		cmdReceiver = new CommandReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.telronix.android.action.NOTIFY_PLAY_OR_PAUSE");
		filter.addAction("com.telronix.android.action.NOTIFY_STOP_PLAY");
		filter.addAction("com.telronix.android.action.OEPN_SENSOR");
		filter.addAction("com.telronix.android.action.CLOSE_SENSOR");
		filter.addAction("com.telronix.android.action.PLAYSERVICE_PLAY_VOICE");
		filter.addAction("com.telronix.android.action.PLAYSERVICE_PLAY");
		filter.addAction("com.telronix.android.action.PLAYSERVICE_PAUSE");
		filter.addAction("com.telronix.android.action.PLAYSERVICE_STOP");
		filter.addAction("com.telronix.android.action.PLAYSERVICE_SEEK_TO");
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(cmdReceiver, filter);
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		Logs.i(TAG, "onPrepared");
		mediaPlayer.start();
		PlayUtils.totalPosition = mediaPlayer.getDuration();
		PlayUtils.onPrepared(getApplicationContext());
		PlayUtils.addPlayNotificaction(getApplicationContext());
		timing();

		// 标示位。记录缓存完成时间
		if (PlayUtils.playingVoice != null) {
			bufferEndTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// stop already removes the timer and releases the player, so the removeCallbacks below
		// finds nothing left to remove.
		stop();
		if (runnable != null) {
			handler.removeCallbacks(runnable);
		}
		PlayUtils.onCompletion(getApplicationContext());
		PlayUtils.isPlaying = false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		PlayUtils.setBufferProgress(getApplicationContext(), percent);
		Logs.i(TAG, "bufferingProgress:" + percent);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		PlayUtils.playFailed(getApplicationContext());
		stop();
		return false;
	}

	private class CommandReceiver extends BroadcastReceiver {
		// 接收到后处理
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.telronix.android.action.PLAYSERVICE_PLAY_VOICE")) {
				playUrl();
			} else if (action.equals("com.telronix.android.action.PLAYSERVICE_PLAY")) {
				play();
			} else if (action.equals("com.telronix.android.action.PLAYSERVICE_PAUSE")) {
				pause();
			} else if (action.equals("com.telronix.android.action.PLAYSERVICE_STOP")) {
				stop();
			} else if (action.equals("com.telronix.android.action.PLAYSERVICE_SEEK_TO")) {
				seekTo(PlayUtils.currentPosition);
			} else if (action.equals("com.telronix.android.action.NOTIFY_PLAY_OR_PAUSE")) {
				// Toggles using the shared playStatus; statuses other than PLAYING and PAUSED (for
				// example COMPLETED) are ignored.
				if (PlayUtils.playStatus == PlayStatus.PLAYING) {
					PlayUtils.pause(getApplicationContext());
				} else if (PlayUtils.playStatus == PlayStatus.PAUSED) {
					PlayUtils.play(getApplicationContext());
				}
			} else if (action.equals("com.telronix.android.action.NOTIFY_STOP_PLAY")) {
				PlayUtils.stop(getApplicationContext());
			} else if (action.equals("com.telronix.android.action.OEPN_SENSOR")) {
				// 重新判断是否打开距离传感器
				if (PlayUtils.playStatus == PlayStatus.PLAYING) {
						startSensor();
				}
			} else if (action.equals("com.telronix.android.action.CLOSE_SENSOR")) {
				pauseSensor();
			} else if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
				// The headset-plug broadcast uses state 0 for unplugged and 1 for plugged; any
				// other value leaves AppStatus.isHandset as it was. onSensorChanged reads this
				// flag.
				if (intent.hasExtra("state")) {
					int state = intent.getIntExtra("state", 0);
					if (state == 0) {
						AppStatus.isHandset = false;
					} else if (state == 1) {
						AppStatus.isHandset = true;
					}
				}
			}
		}
	}

	/*
	 * 试听结束后判断用户是否购买了商品，未购买则弹出购买界面
	 */
	public boolean checkIfShowPay(int currentposition) {
		// Runs on every tick in order: a login gate, a bounded fetch of goods info, an error
		// pause, then a direct payment or a pay dialog. It returns false whenever playback was
		// paused or a dialog was shown.
		if (currentposition >= Constants.TRY_PLAY_LENGTH
				&& !LoginManager.isLogin()) {
			PlayUtils.pause(this.getApplicationContext());
			PlayUtils.showLogin(this.getApplicationContext());
			return false;
		}

		// Sends at most two requests per track. The count goes up on each tick that passes
		// GET_PAY_INFO_TIME before a success, so a second request can start while the first is
		// still pending.
		if (!isGetPayInfo
				&& currentposition >= Constants.GET_PAY_INFO_TIME
				&& !PlayUtils.getIsWhole() && getPayInfoCount < 2) {
			getPayInfoCount++;
			PayUtils.getGoodesInfo(this.getApplicationContext(),
					PlayUtils.playingVoice.getId(),
					new PayUtils.OnGetGoodesInfoListener() {

						@Override
						public void onSuccess(GoodInfo result) {
							if (result != null) {
								PlayUtils.playingVoice.bought = result
										.getBought();
								LoginManager.getUser().money = result.getMoney();
								isGetPayInfo = true;
								isTryGetPayInfo = true;
							}
						}

						@Override
						public void onfinish() {
						}

						@Override
						public void onFailure() {
							// Failure is treated as final only after the second request (count 2);
							// a single failure lets the next tick retry.
							if (getPayInfoCount > 1) {
								isTryGetPayInfo = true;
							}
						}
					});
		}

		// Both fetch attempts ended without goods info: playback is paused with a server-error
		// toast, and the count goes back to 0 so a later tick can fetch again.
		if (isTryGetPayInfo
				&& !isGetPayInfo
				&& !PlayUtils.getIsWhole()
				&& currentposition >= Constants.TRY_PLAY_LENGTH
				&& PlayUtils.playStatus == PlayStatus.PLAYING && !isPaying) {
			PlayUtils.pause(this.getApplicationContext());
			getPayInfoCount = 0;
			ToastUtils.show(getApplicationContext(),
					getString(R.string.error_server_exception));
			return false;
		}

		// With a discount of 0, payment starts without pausing playback or showing a dialog;
		// isPaying blocks repeats until onFinish.
		if (PlayUtils.playingVoice.getDiscount() == 0
				&& !PlayUtils.getIsWhole()
				&& currentposition >= Constants.TRY_PLAY_LENGTH
				&& PlayUtils.playStatus == PlayStatus.PLAYING && !isPaying) {
			isPaying = true;
			PayUtils.pay(this.getApplicationContext(),
					PlayUtils.playingVoice.getId(), new PayUtils.OnPayListener() {
						@Override
						public void onSuccess() {
							PlayUtils.playingVoice.setIsBought(true);
							PlayUtils.play(PlayService.this
									.getApplicationContext());
						}

						@Override
						public void onFinish() {
							isPaying = false;
						}
					}, PlayUtils.playingVoice.price);
		}

		// A nonzero discount needs confirmation: playback pauses, then either a low-balance notice
		// or a PayDialog is shown. The dialog appears only when AllShowDialogUtil has a current
		// activity.
		if (PlayUtils.playingVoice.getDiscount() != 0
				&& !PlayUtils.getIsWhole()
				&& currentposition >= Constants.TRY_PLAY_LENGTH
				&& PlayUtils.playStatus == PlayStatus.PLAYING && !isPaying) {
			isPaying = true;
			if (AccountUtils.isBalanceLess(PlayUtils.playingVoice.price)) {
				PlayUtils.pause(this.getApplicationContext());
				PlayUtils.showBalanceLess(this.getApplicationContext());
				isPaying = false;
			} else {
				PlayUtils.pause(this.getApplicationContext());
				if (AllShowDialogUtil.getActivity() != null) {
					PayDialog payDialog = new PayDialog(
							AllShowDialogUtil.getActivity(),
							0);
					payDialog.setPayTotal(PlayUtils.playingVoice.price);
					payDialog
							.setDiscount(PlayUtils.playingVoice.getDiscount());
					payDialog
							.setOnPayListener(new com.telronix.android.views.dialogs.PayDialog.OnPayListener() {

								@Override
								public void onPay() {
									PayUtils.pay(PlayService.this
											.getApplicationContext(),
											PlayUtils.playingVoice.getId(),
											new PayUtils.OnPayListener() {

												@Override
												public void onSuccess() {
													PlayUtils.playingVoice
															.setIsBought(true);
													PlayUtils
															.play(PlayService.this
																	.getApplicationContext());
												}

												@Override
												public void onFinish() {
													isPaying = false;
												}
											},
											PlayUtils.playingVoice.price);
								}

								@Override
								public void onDismiss() {
								}
							});
					payDialog.show();
					// isPaying clears as soon as the dialog is shown; later ticks don't reopen it
					// because this branch needs playStatus PLAYING, and playback was paused above.
					isPaying = false;
				}

			}
			return false;
		}
		return true;
	}

	/**
	 * define timer for play task
	 **/
	private void timing() {
		// Replaces any earlier loop so only one runnable posts itself at a time.
		removeTimer();
		runnable = new Runnable() {
			@Override
			public void run() {
				if (mediaPlayer != null) {
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						final int currentPosition = mediaPlayer
								.getCurrentPosition();
						Log.d("sd", "1" + currentPosition);
						int totalPosition = mediaPlayer.getDuration();
						// Ticks whose position is behind mPosition are skipped. Example: after
						// reaching 5000 ms and seeking back to 2000 ms, progress and pay checks
						// resume only once playback reaches 5000 ms again.
						if (mPosition <= currentPosition) {
							mPosition = currentPosition;
							checkIfShowPay(currentPosition);

							if (currentPosition >= 0) {
								PlayUtils.updateProgress(
										getApplicationContext(),
										currentPosition, totalPosition);
							}
						}
					}
					// Reschedules while a player exists, even when paused; the loop ends only when
					// mediaPlayer becomes null or removeTimer runs.
					handler.postDelayed(this, PERIOD);
				}
			}
		};
		handler.postDelayed(runnable, 0);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Proximity distance: a value at the sensor's maximum range means nothing is near, and a
		// lower value means something is close, such as the phone held to the ear.
		float daoshu = event.values[0];
		float maxRange = sensor.getMaximumRange();
		if (daoshu >= maxRange) {
			initAudioManager();
			audioManager.setMode(AudioManager.MODE_NORMAL);
			if (!SettingUtils.getStatusAudioModel(getApplicationContext())) {
				// If the audio-mode setting was turned off, the sensor is dropped once normal mode
				// is restored.
				pauseSensor();
			}
			if (AppStatus.isPlayingInCall) {
				AppStatus.isPlayingInCall = false;
				ToastUtils.show(getApplicationContext(),
						R.string.audio_mode_normal);
				endInCall = new Date().getTime();
				postLogToUmeng();
			}
		} else {
			// In-call mode (earpiece routing) is skipped while a headset is plugged in.
			if (!AppStatus.isHandset) {
				initAudioManager();
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				if (!AppStatus.isPlayingInCall) {
					AppStatus.isPlayingInCall = true;
					startInCall = new Date().getTime();
					ToastUtils.show(getApplicationContext(),
							R.string.audio_in_call);
				}
			}
		}
	}

	private void postLogToUmeng() {
		Map<String, String> map = new HashMap<String, String>();
		// The in-call duration is in whole seconds by integer division; for example startInCall
		// 1000 and endInCall 13500 give 12.
		map.put("playingtime_receivermodel", AccountUtils
				.showMoney((endInCall - startInCall) / 1000));
		map.put("__ct__", String.valueOf((endInCall - startInCall) / 1000));
		UMengLogUtil.receiverMode(getApplicationContext(), map);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	private void initAudioManager() {
		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		}
	}

	/**
	 * init sensor
	 **/
	private void startSensor() {
		// The proximity sensor is used only when the audio-model setting is on; the manager and
		// sensor are looked up once and kept.
		if (SettingUtils.getStatusAudioModel(getApplicationContext())) {
			if (sensorManager == null) {
				sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
				sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			}
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_UI);
		}
	}

	/**
	 * pause sensor
	 **/
	private void pauseSensor() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		// Puts the audio mode back to normal when leaving in-call playback.
		// AppStatus.isPlayingInCall is not cleared here.
		if (AppStatus.isPlayingInCall) {
			initAudioManager();
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}

	/**
	 * EventBus delivers events to methods named onEvent. VideoPlayState state 1 pauses a loaded
	 * voice unless it has already completed.
	 */
	public void onEvent(VideoPlayState videoplaystate) {
		if (videoplaystate.state == 1) {
			Log.d("PlayService", "1pause");
			if (PlayUtils.playingVoice != null
					&& PlayUtils.playStatus != PlayStatus.COMPLETED) {
				PlayUtils.pause(getApplicationContext());
			}
		}
	}

	/**
	 * Same pause rule as above, triggered by a PlayStateEvent with state 4.
	 */
	public void onEvent(PlayStateEvent playstateevent) {
		if (playstateevent.getState() == 4) {
			Log.d("PlayService", "1pause");
			if (PlayUtils.playingVoice != null
					&& PlayUtils.playStatus != PlayStatus.COMPLETED) {
				PlayUtils.pause(getApplicationContext());
			}
		}
	}

}
