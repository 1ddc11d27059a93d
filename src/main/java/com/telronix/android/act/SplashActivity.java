/*
 * Runs the launch screen. onCreate binds the splash views and their click listeners, stores any
 * URI the app was opened with, starts the trace and play services, and executes a StartupTask with
 * a StartupCallback. Apart from animateLogo calling animateSloganView, none of the animation,
 * video or navigation methods is called inside this class. The listener, runnable, handler and
 * callback objects, each built with a reference to this activity, are what can reach them.
 * reportStartTimes posts device and network details to the start-times endpoint.
 */
package com.telronix.android.act;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.config.AppConfig;
import com.telronix.android.config.AppSettings;
import com.telronix.android.service.PlayService;
import com.telronix.android.service.TraceService;
import com.telronix.android.task.StartupTask;
import com.telronix.android.utils.ApiUrls;
import com.telronix.android.utils.NetworkUtil;
import com.telronix.android.utils.TraceSettings;
import com.telronix.android.utils.device.DeviceInfo;
import com.telronix.android.utils.http.HttpClient;
import com.loopj.android.http.RequestParams;

public class SplashActivity extends BaseActivity {
	ImageView videoCover;
	LinearLayout clickContainer;
	VideoView videoView;
	Button enterButton;
	private ImageView logoView, sloganView;
	private ImageView backgroundView;
	private ImageView launchView;
	/**
	 * Playback position in milliseconds saved by onPause. onResume seeks back to it once and then
	 * sets it to -1, so it is not reused until the next pause.
	 */
	private int videoPosition;
	/**
	 * Never cleared inside this class. While true, onResume may restart the video; once false,
	 * onStop shows the background image.
	 */
	boolean firstRun = true;
	
	/**
	 * Sent as open_times. reportStartTimes overwrites it before each post.
	 */
	int openTimes = 1;
	/**
	 * Final scale of the slogan zoom. It is static, so it is shared by every instance.
	 */
	private static float screenScale = 11f;

	Handler handler = new SplashHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initViews();
		handleIntentData();
		initState();
		startServices();

		StartupTask user_active = new StartupTask(this);
		user_active.setCallback(new StartupCallback(this));
		user_active.execute();
		// registerDevice is called right after execute, without waiting for the StartupCallback.
		DeviceInfo.INSTANCE.registerDevice(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The video is paused before its position is read, so the saved value is where playback
		// actually stopped.
		videoView.pause();
		videoPosition = videoView.getCurrentPosition();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// On the first resume after creation videoPosition still holds its default 0, so this
		// branch runs and seeks to the start. Setting -1 afterwards makes later resumes skip it
		// until onPause stores a new position.
		if (videoPosition >= 0 && firstRun) {
			videoView.seekTo(videoPosition);
			videoView.start();
			videoPosition = -1;
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Once firstRun is false, the background image is made visible whenever the screen stops.
		if (!firstRun) {
			backgroundView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	private void initViews() {
		launchView = (ImageView) findViewById(R.id.launch); 
		logoView = (ImageView) findViewById(R.id.logo);
		sloganView = (ImageView) findViewById(R.id.slogan);
		videoView = (VideoView) findViewById(R.id.IntroVideo);
		videoCover = (ImageView) findViewById(R.id.videoCover);
		backgroundView = (ImageView) findViewById(R.id.splash);
		clickContainer = (LinearLayout) findViewById(R.id.click_event_container);
		enterButton = (Button) findViewById(R.id.enter_button);
		clickContainer.setOnClickListener(new SplashLayoutClickListener(this));
		enterButton.setOnClickListener(new SplashButtonClickListener(this));
		layoutVideo();
	}

	/**
	 * Replaces the video view's layout params with MATCH_PARENT in both directions and pins it to
	 * all four edges of its RelativeLayout parent.
	 */
	private void layoutVideo() {
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		videoView.setLayoutParams(params);
	}
	
	private void handleIntentData() {
		final Intent intent = getIntent();

		// Only an intent that carries a URI with a scheme sets AppSettings.dataUrl. A plain start
		// leaves the earlier value in place.
		if (intent != null && intent.getScheme() != null) {
			AppSettings.dataUrl = intent.getDataString();
		}
	}

	final void animateLaunchView() {

	    // Scales launchView from 1x to 3x while fading it from opaque to transparent. With one
	    // repeat in the default restart mode, the 1500 ms run plays twice, about 3000 ms in total.
	    PropertyValuesHolder aProperty = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.f);
	    PropertyValuesHolder scaleXProperty = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 3.0f);
	    PropertyValuesHolder scaleYProperty = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 3.0f);
	    ObjectAnimator bounceAnim = ObjectAnimator.ofPropertyValuesHolder(launchView, scaleXProperty, scaleYProperty, aProperty);
	    bounceAnim.setInterpolator(new LinearInterpolator());
	    bounceAnim.setRepeatCount(1);
	    bounceAnim.setDuration(1500);
	    bounceAnim.start();
	    bounceAnim.addListener(new SplashAnimatorListener(this));
	}

	private void animateSloganView() {
	    // Grows the slogan to screenScale, 11 times its size, in 350 ms. Alpha is not animated.
	    PropertyValuesHolder sxProperty = PropertyValuesHolder.ofFloat("scaleX", 1.0f, screenScale);
	    PropertyValuesHolder syProperty = PropertyValuesHolder.ofFloat("scaleY", 1.0f, screenScale);
	    ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(sloganView, sxProperty, syProperty);
	    anim.setInterpolator(new LinearInterpolator());
	    anim.setDuration(350);
	    anim.start();
	    anim.addListener(new SplashSloganListener(this));
	}

	final void playVideo() {
    	// Builds an android.resource URI from the package name and the raw resource id, so the
    	// bundled intro clip plays without a file path.
    	final String path = "android.resource://" + getPackageName() + "/" + R.raw.intro;
    	videoView.setVideoURI(Uri.parse(path));
    	videoView.start();
		videoCover.setVisibility(View.VISIBLE);
    	videoView.setVisibility(View.VISIBLE);
    	videoView.setOnCompletionListener(new VideoCompletionListener(this));
    	// A fresh Handler on the calling thread's looper runs VideoDelayRunnable 450 ms after
    	// playback starts. It is separate from the handler field.
    	new Handler().postDelayed(new VideoDelayRunnable(this), 450);
    }

	final void goToMain() {
		openActivity(MainActivity.class);
		finish();
		// overridePendingTransition comes right after finish, so the scale-in and alpha-out
		// animations replace the default transition.
		overridePendingTransition(R.anim.scale_in, R.anim.alpha_out);
	}
	
	final void animateLogo() {
		com.c.c.a_2
		.a(logoView)
		.a(200L).a(3.0F).b(3.0F).c(0.0F).a();
	    // The slogan zoom starts in the same call, right after the chained call on logoView.
	    animateSloganView();
	}
	
	private void startServices() {
		// The flag is set before startService, which starts the service asynchronously, so the
		// service can already read it.
		TraceSettings.AppState.running = true;
		Intent intent = new Intent(this.getApplicationContext(), TraceService.class);
		startService(intent);

		Intent speechIntent = new Intent(this.getApplicationContext(), PlayService.class);
		startService(speechIntent);
	}
	
	private String intToIp(int i) {
		 // WifiInfo gives the IPv4 address with the first octet in the lowest byte, so bytes are
		 // read low to high: 0x0101A8C0 gives 192.168.1.1. Masking with 0xFF after each shift
		 // keeps octets of 128 or more positive, even though >> carries the sign.
		 return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
		   + "." + ((i >> 24) & 0xFF);
	}
	
	public void reportStartTimes() {
		// open_times is filled from NetworkUtil.getNetworkType, with zero or negative results
		// raised to 1.
		openTimes = NetworkUtil.getNetworkType(getApplicationContext());
		if (openTimes <= 0) {
			openTimes = 1;
		}
		WifiManager wifi_service = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// Without a Wi-Fi service or connection info, mac and ip stay empty strings and are still
		// sent.
		WifiInfo wifiinfo = wifi_service == null ? null : wifi_service.getConnectionInfo();

		String mac = "";
		String ip_address = "";
		String ip = "";
		if (wifiinfo != null) {
			mac = wifiinfo.getMacAddress();
			ip_address = Integer.toString(wifiinfo.getIpAddress());
			ip = intToIp(wifiinfo.getIpAddress());
		}

		String url = ApiUrls.getStartTimesUrl();
		RequestParams params = new RequestParams();
		params.put("open_times", openTimes);
		params.put("mobile_operation_type", "android");
		params.put("mobile_operation_version", AppConfig.mobileVersion);
		params.put("client_source", "android");
		params.put("mac_address", mac);
		params.put("ip", ip);
		params.put("uuid", AppConfig.uuid);
		// A signed-in user is reported by id. Otherwise the device uuid fills userid as well.
		if (NetworkUtil.getCurrentUser()!=null) {
			params.put("userid", NetworkUtil.getCurrentUser().get_id());
		}else{
			params.put("userid", AppConfig.uuid);
		}
		Log.v("=====SetStartTimes","启动提交手机信息");
		HttpClient.post(getApplicationContext(), url, params, new StartTimesCallback(SplashActivity.this));
	}
	
}
