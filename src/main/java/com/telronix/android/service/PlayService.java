package com.telronix.android.service;

import android.app.Service;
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
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.utils.PathDecoder;
import com.telronix.android.utils.NetworkUtil;
import com.telronix.android.utils.PlayStatsReporter;
import com.telronix.android.utils.DownloadTask;
import com.telronix.android.utils.SensorSettings;
import com.telronix.android.utils.PurchaseEncoder;
import com.telronix.android.utils.SensorState;
import com.telronix.android.utils.PurchaseUtils;
import com.telronix.android.utils.analytics.Analytics;
import com.telronix.android.utils.http.HttpClient;
import com.telronix.android.utils.player.PlayerManager;
import com.telronix.android.config.AppConfig;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays one voice at a time for PlayerManager, driven by broadcast actions. While playing, it uses
 * the proximity sensor to switch audio between speaker and earpiece.
 */
public class PlayService extends Service implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, SensorEventListener, MediaPlayer.OnErrorListener {
	/**
	 * Null until the first startPlayback and again after stopPlayback, so every use is guarded.
	 */
	MediaPlayer player;
	private AudioManager audioManager;
	private SensorManager sensorManager; // 管理传感器
	private Sensor proximitySensor; // 传感器
	private PlayControlReceiver receiver;
	private long loadStartTime = 0;
	private long loadEndTime = 0;
	private long nearStartTime = 0;
	private long nearEndTime = 0;
	final Handler progressHandler = new Handler();
	int lastSeekPosition = 0;
	/**
	 * Set while a purchase check is running, so checkPlayPermission does not start a second one.
	 */
	boolean permissionChecking = false;
	private Runnable progressTask;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerPlayReceiver();
	}

	private String resolvePlayUrl(String path) {
		// Paths accepted by k.c go through PathDecoder; any other path is used as given.
		return com.beldania.common.b.k.c(path) ? PathDecoder.decode(path) : path;
	}

	private void createPlayer() {
		try {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置播放的流类型
			player.setOnBufferingUpdateListener(this);// 缓冲监听
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 开始播放
	 */
	final void startPlayback() {
		registerSensorListener();
		PlayerManager.playbackStarted = true;
		try {
			if (player == null) {
				createPlayer();
			}
			String url = PlayerManager.getPlayUrl(getApplicationContext());
			if (!TextUtils.isEmpty(url)) {
				// Read in onPrepared to report the load time in whole seconds.
				loadStartTime = System.currentTimeMillis();
				
				// setDataSource is only allowed on an idle MediaPlayer, so a reused player must be
				// reset first.
				player.reset();
			 
				player.setDataSource(getApplicationContext(),Uri.parse(resolvePlayUrl(url)));
				lastSeekPosition = 0;
				// Playback begins in onPrepared, not here. An empty URL leaves the player
				// untouched, although playbackStarted is already true.
				player.prepareAsync();// 准备
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
 
	private void seekTo(int ms) {
		if (player != null) {
			player.seekTo(ms);
		}
	}
	/**
	 * 上报一个语音的播放数 和下载数
	 * @param purchaseId
	 */
	private void postPurchaseStat(String purchaseId){
		String purchase = PurchaseEncoder.getPurchaseUrl(purchaseId);
		Log.v("=====postPlayTotal" ,"  购买某一个语音");
		HttpClient.post(purchase, null,
				new PlayTotalCallback(this));
	}
 
	/**
	 * Only resumes an existing player. It does nothing after stopPlayback until startPlayback runs
	 * again.
	 */
	final void play() {
		if (player != null) {
			scheduleProgressUpdate();
			player.start();
			PlayerManager.notifyPlaying(getApplicationContext());
			registerSensorListener();
		}
	}
	final void pause() {
		cancelProgressUpdate();
		if (player != null) {
			player.pause();
			PlayerManager.playStatus = PlayStatus.PAUSED;
			PlayerManager.notifyPaused(getApplicationContext());
			unregisterSensorListener();
		}
	}
	/**
	 * The player is released and dropped, so the next startPlayback builds a new one.
	 */
	final void stopPlayback() {
		lastSeekPosition = 0;
		PlayerManager.updateProgress(getApplicationContext(),0, 0);
		cancelProgressUpdate();
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
			unregisterSensorListener();
		}
	}
	
	private void cancelProgressUpdate() {
		if (progressHandler != null && progressTask != null) {
			progressHandler.removeCallbacks(progressTask);
		}
	}
		
	private void registerPlayReceiver() {
		receiver = new PlayControlReceiver(this);
		IntentFilter controlFilter = new IntentFilter();
		controlFilter.addAction("com.telronix.android.action.NOTIFY_PLAY_OR_PAUSE");
		controlFilter.addAction("com.telronix.android.action.NOTIFY_STOP_PLAY");
		controlFilter.addAction("com.telronix.android.action.OEPN_SENSOR"); // 开启传感器
		controlFilter.addAction("com.telronix.android.action.CLOSE_SENSOR"); // 关闭传感器
		controlFilter.addAction("com.telronix.android.action.PLAYSERVICE_PLAY_VOICE");
		controlFilter.addAction("com.telronix.android.action.PLAYSERVICE_PLAY");
		controlFilter.addAction("com.telronix.android.action.PLAYSERVICE_PAUSE");
		controlFilter.addAction("com.telronix.android.action.PLAYSERVICE_STOP");
		controlFilter.addAction("com.telronix.android.action.PLAYSERVICE_SEEK_TO");
		controlFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(receiver, controlFilter);
	}
	

	private void scheduleProgressUpdate() {
		// Only the latest ticker is kept, so cancelProgressUpdate can remove just that one.
		progressTask = new ProgressTicker(this);
		progressHandler.postDelayed(progressTask, 0);
	}
	/**
	 * 上报听筒播放时长
	 */
	private void reportListenDuration() {
		// 统计时长：到达开始点（接近传感器）至到达结束点（远离传感器）
		Map<String, String> props = new HashMap<String, String>();
		// Whole seconds, truncated: a near period from 1000 ms to 91500 ms reports 90.
		props.put("playingtime_receivermodel",
				PurchaseUtils.formatDuration((nearEndTime - nearStartTime) / 1000));
		props.put("__ct__", String.valueOf((nearEndTime - nearStartTime) / 1000));
		Analytics.reportReceiverPlayTime(getApplicationContext(),
				props);
	}

	private AudioManager getAudioManager() {
		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}
		return audioManager;
	}

	/**
	 * Does nothing while the sensor setting is off. The manager and sensor are looked up once and
	 * reused.
	 */
	final void registerSensorListener() {
		if (SensorSettings.isEnabled(getApplicationContext())) {
			if (sensorManager == null) {
				sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
				proximitySensor = sensorManager
						.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			}
			sensorManager.registerListener(this, proximitySensor,
					SensorManager.SENSOR_DELAY_UI);
		}
	}
	final void unregisterSensorListener() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}
	/**
	 * 检查播放权限
	 * @param position
	 * @return
	 */
	public boolean checkPlayPermission(int position) {
		if (position >= AppConfig.freePlayLimit && !NetworkUtil.isConnected()) { // 没网络不能播
			PlayerManager.pausePlay(getApplicationContext());
			PlayerManager.notifyNoNetwork(getApplicationContext());
			return false;
		} else if (PlayerManager.hasPlayPermission() || position < AppConfig.freePlayLimit
				|| PlayerManager.playStatus != PlayStatus.PLAYING
				|| permissionChecking) {
			return true;
		} else {
			permissionChecking = true;
			if (PurchaseUtils.exceedsFreeLength(PlayerManager.currentVoice
					.length)) {
				PlayerManager.pausePlay(getApplicationContext());
				PlayerManager
						.notifyPurchaseNeeded(getApplicationContext());
				permissionChecking = false;
				return false;
			}
			DownloadTask.start(getApplicationContext(),
					PlayerManager.currentVoice
							.getId(),
					new PermissionCallback(this),
					PlayerManager.currentVoice.length);
			return false;
		}
	}
	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		PlayerManager.updateBuffering(getApplicationContext(),
				percent);
		com.beldania.framework.a.c_2.a("PlayService", "bufferingProgress:"
				+ percent);
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		stopPlayback();
		if (progressTask != null) {
			progressHandler.removeCallbacks(progressTask);
		}
	    
	    PlayStatsReporter.reportCompleted(PlayerManager.currentVoice.getId(),PlayerManager.currentVoice.length,
				 PlayerManager.currentVoice.getFishbeacon_unique());
	    PlayerManager.notifyCompleted(getApplicationContext());
		PlayerManager.playbackStarted = false;
		
	}
 
	@Override
	public void onDestroy() {
		unregisterSensorListener();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (player != null) {
			player.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		PlayerManager.notifyError(getApplicationContext());
		stopPlayback();
		return false;
	}
 

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		com.beldania.framework.a.c_2.a("PlayService", "onPrepared");
		// Starts as soon as it is prepared; the duration is only valid from this point.
		mediaPlayer.start();
		PlayerManager.duration = mediaPlayer.getDuration();
		PlayerManager.notifyPrepared(getApplicationContext());
		PlayerManager.notifyPlayStarted(getApplicationContext());
		scheduleProgressUpdate();
		if (PlayerManager.currentVoice != null) {
			// Posted once per successful prepare, so replaying the same voice posts again.
			postPurchaseStat(PlayerManager.currentVoice.getId());
			loadEndTime = System.currentTimeMillis();
			// 上报加载时长
			PlayStatsReporter.reportLoaded(PlayerManager.currentVoice.getId(),
					PlayerManager.currentVoice.size,
					(loadEndTime - loadStartTime) / 1000,
					PlayerManager.currentVoice
							.getFishbeacon_unique());
		}
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
		
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		// 当手机接近用户时，取值小于传感器最大量程
		// 当手机远离用户时，取值达到传感器最大量程
		if (event.values[0] >= proximitySensor.getMaximumRange()) {
			getAudioManager().setMode(AudioManager.MODE_NORMAL);
			if (!SensorSettings
					.isEnabled(getApplicationContext())) {
				// Lets the listener drop itself once the setting is switched off during playback.
				unregisterSensorListener();
			}
			// Only the near-to-far transition closes a session and reports its length.
			if (SensorState.nearEar) {
				// 到达播放听筒结束点（远离传感器）
				SensorState.nearEar = false;
				com.beldania.common.b.j.a(
						getApplicationContext(),
						R.string.near_ends);
				// 上报时长
				nearEndTime = (new Date()).getTime();
				reportListenDuration();
			}
		} else if (!SensorState.earpieceBlocked) {
			// MODE_IN_CALL routes playback to the earpiece. While earpieceBlocked is set, near
			// readings change nothing.
			getAudioManager().setMode(AudioManager.MODE_IN_CALL);
			// Repeated near readings keep the first start time.
			if (!SensorState.nearEar) {
				// 到达播放听筒开始点（接近传感器）
				SensorState.nearEar = true;
				// 记录开始点
				nearStartTime = (new Date()).getTime();
				com.beldania.common.b.j.a(
						getApplicationContext(),
						R.string.near_begins);
			}
		}
	}
	

}
