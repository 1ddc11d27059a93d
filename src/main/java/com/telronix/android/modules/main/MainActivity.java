/*
 * Home screen that combines a map, a shake-to-find-voice flow, a slide-up play panel, a beacon
 * link panel, notice dialogs and a bottom pager of nearby scenics and voices. onCreate binds the
 * views and registers plugins for login changes, shaking, playback, beacon scanning on supported
 * devices, and the map; each gets a listener object built with this activity, and many methods are
 * package-private. A few shared flags coordinate the overlays: detailShown marks the mask and play
 * panel as open, isShowNotice blocks new notices while a dialog is up, and the shake sensor is
 * switched off around each dialog and back on in resetPlayUi. Playback state arrives through play
 * callbacks and EventBus PlayEvent messages. Each play callback touches the panel only when
 * currentVoice is the voice being played, then forwards to the home page, and to the bottom pager
 * adapter when that pager is visible.
 */
package com.telronix.android.modules.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telronix.android.R;
import com.telronix.android.modules.main.adapter.IndexAdapter;
import com.telronix.android.base.actionbar.ListenPlayingActionBarActivity;
import com.telronix.android.modules.scan.ZBarActivity;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.BeanconWeb;
import com.telronix.android.entity.Card;
import com.telronix.android.entity.IndexMarkerList;
import com.telronix.android.entity.MainNotice;
import com.telronix.android.entity.ScenicGuideInfo;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.plugins.LoginChangedPlugin;
import com.telronix.android.plugins.IBeaconPlugin;
import com.telronix.android.plugins.ShakePlugin;
import com.telronix.android.module.MapController;
import com.telronix.android.module.PlayerHelper;
import com.telronix.android.modules.guide.GuideListActivity;
import com.telronix.android.modules.guide.GuideMapActivity;
import com.telronix.android.modules.service.TraceService;
import com.telronix.android.modules.user.fragment.MeFragment;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.AllShowDialogUtil;
import com.telronix.android.utils.ActivityUtil;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.DensityUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.NetworkUtil;
import com.telronix.android.utils.FishUtils;
import com.telronix.android.utils.event.PlayEvent;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.notice.FirstNoticeManager;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.utils.sensor.ShakeHelper;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.utils.uMengLog.UMengLogUtils;
import com.telronix.android.utils.ui.AnimUtils;
import com.telronix.android.mvp.presenter.MainPresenter;
import com.telronix.android.mvp.ui.MainUi;
import com.telronix.android.mvp.ui.callback.MainUiCallback;
import com.telronix.android.receiver.NetworkTypeUtils;
import com.telronix.android.receiver.ScreenReceiver;
import com.telronix.android.views.CardView;
import com.telronix.android.views.CompoundTextView;
import com.telronix.android.views.BottomPlayView;
import com.telronix.android.views.BottomScenicView;
import com.telronix.android.views.PlayStateCustomView;
import com.telronix.android.views.dialogs.MainNoticeDialog;
import com.telronix.android.views.dialogs.IntroDialog;
import com.telronix.android.views.dialogs.NetworkDialog;
import com.telronix.android.views.dialogs.SmartLoadingDialog;
import com.telronix.android.views.dialogs.StrollDialog;
import com.beldania.android.mvp.Presenter;
import com.beldania.common.utils.ConnectivityUtils;
import com.beldania.common.utils.PreferencesUtils;
import com.beldania.common.utils.StringUtils;
import com.beldania.multilayout.widget.LayoutItem;
import com.beldania.multilayout.widget.MultiLayout;
import com.beldania.progressbar.CircleProgressBar;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Implements MainUi so the MainPresenter created in setPresenter can drive it. As the single
 * OnClickListener for the toolbar, panels, bottom bar and card, it routes every tap through
 * onClick by view id.
 */
public class MainActivity extends ListenPlayingActionBarActivity implements View.OnClickListener, MainUi {

	private ImageView menuButton;
	/**
	 * Toolbar indicators. onEvent(PlayEvent) switches between the layouts that hold them according
	 * to the play state.
	 */
	private PlayStateCustomView playStateView;
	private PlayStateCustomView playStateStopView;

	private LinearLayout playLayout;

	private LinearLayout stopLayout;

	private ImageView searchButton;

	private ImageView scanButton;

	private DrawerLayout drawerLayout;

	/**
	 * Dimmed background behind the play panel. Tapping it acts as a back press only while
	 * backEnabled is true.
	 */
	ImageView backImage;
	RelativeLayout playPanel;
	private ImageView voiceCover;
	private TextView voiceTitle;
	private CompoundTextView voiceScenic;
	LinearLayout bottomBar;

	private ProgressBar loadingBar;

	private CircleProgressBar circleProgress;

	ImageView playButton;
	private ImageView shakeImage;

	private ImageView loadingImage;

	TextView noticeText;

	private MapView mapView;

	private CardView cardView;

	RelativeLayout linkLayout;

	private ImageView coverImage;

	private ImageView closeImage;

	/**
	 * Pager inside the bottom bar. Progress and play-state updates reach its adapter only while
	 * the pager is visible.
	 */
	public ViewPager bottomPager;
	IndexAdapter bottomAdapter;
	private BottomPlayView homePage;
	private BottomScenicView voicePage;
	private MultiLayout pageLayout;

	ImageView refreshButton;
	ProgressBar bottomLoadingBar;
	private LinearLayout smartLayout;

	private LinearLayout guideLayout;
	private ImageView guideIcon;
	private DisplayImageOptions iconOptions;
	/**
	 * Last guide info that had a nonzero total; the layout_guide click reads its type and id.
	 */
	private ScenicGuideInfo guideInfo;

	TextView bottomTitle;

	ImageView maskImage;

	MeFragment meFragment;

	private DisplayImageOptions defaultOptions;

	private MainPresenter presenter;

	private BeanconWeb beaconWeb;

	MapController mapController;

	IBeaconPlugin beaconScanner;
	ShakeHelper sensorController;

	private Voice currentVoice;

	/**
	 * Applies progress values that sendProgressMessage posts in arg1. Because it updates
	 * circleProgress only while detailShown is true, the ring moves only while the play panel is
	 * open.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (detailShown) {
				circleProgress.setProgress(msg.arg1);
			}
		}

	};


	private NetworkDialog tipDialog;
	private MainUiCallback uiCallback;

	/**
	 * Set to true every time the confirm dialog is opened.
	 */
	boolean autoLocate = true;
	/**
	 * Makes the first gain of window focus the only one that calls handleClipboard from here.
	 */
	private boolean windowFocused = false;

	SmartLoadingDialog confirmDialog;
	private StrollDialog smartDialog;
	private IntroDialog shakeIntroDialog;

	/**
	 * True between showMask and hideMask. It gates showCard and the progress handler, and
	 * onBackPressed uses it to decide whether back closes the play panel.
	 */
	boolean detailShown = false;

	boolean active = true;
	/**
	 * Set when the confirm dialog opens; trackShakeResult measures the elapsed time from here to
	 * its own end time.
	 */
	private long startTime;
	private long endTime;
	/**
	 * Static reference assigned in onCreate and used as the context for the analytics calls in
	 * trackAction and trackShakeResult.
	 */
	public static MainActivity mMainActivity;
	private ScreenReceiver screenReceiver;
	boolean backEnabled = false;
	/**
	 * Any message it receives clears a pending back-press exit, so the next back press shows the
	 * exit tip again instead of leaving.
	 */
	Handler timerHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!exitPending) {
				return;
			}
			exitPending = false;
		};
	};

	/**
	 * Opens a pending link once, then clears it. onConnectSuccess, onResume and the first window focus all
	 * call this, so without the clear the link would open repeatedly.
	 */
	private void handleClipboard() {
		if (!StringUtils.isEmpty(AppCache.schemeLink)) {
			SkipUtils.skipByScheme(this, AppCache.schemeLink);
			AppCache.schemeLink = "";
		}
	}

	/**
	 * Scanning needs API 18 or higher and Bluetooth switched on. Otherwise beaconScanner stays
	 * null and no beacon plugin is registered.
	 */
	void initBeaconScan() {
		if (Build.VERSION.SDK_INT >= 18 && FishUtils.chkBluetoothIsEnable()) {
			beaconScanner = new IBeaconPlugin(this);
			beaconScanner.setOnScanListener(new MainBeaconListener(this));
			registerPlugin(beaconScanner);
		}
	}

	private void initPlayerService() {

		PlayerHelper helper = new PlayerHelper(this);

		helper.setListener(new MainPlayerListener(this));

		registerPlugin(helper);
	}

	/**
	 * sensorController is read from the plugin here. enableSensor, disableSensor, resetSensor and
	 * initMap all dereference it, so this method must run before any of them.
	 */
	private void initLocationHelper() {

		ShakePlugin helper = new ShakePlugin(this);
		sensorController = helper.getShakeHelper();
		registerPlugin(helper);

		helper.setOnShakeListener(new MainLocationListener(this));
	}

	/**
	 * The panel is made visible before the animation starts so the slide-in can be drawn. The
	 * overshoot interpolator makes it bounce slightly past its resting place.
	 */
	void showPlayPanel() {

		playPanel.setVisibility(View.VISIBLE);

		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_up_in);
		anim.setInterpolator(new OvershootInterpolator());
		anim.setAnimationListener(new PlayPanelShowListener(this));
		playPanel.startAnimation(anim);
	}

	/**
	 * When a shake result is dismissed directly, "cancel" is recorded once and isShaked is cleared
	 * so the same shake is not counted again. The slide-out is skipped while the panel is still
	 * animating, so a dismiss during the slide-in has no effect. PlayPanelHideListener receives
	 * the end of the slide-out.
	 */
	void dismissPlayPanel() {
		if (UMengLogUtils.isShaked && UMengLogUtils.isDirectlyCancelShake) {
			trackAction("cancel");
			UMengLogUtils.isShaked = false;
		}
		if (playPanel.getVisibility() == View.VISIBLE) {

			if (!AnimUtils.isAnimationEnd(playPanel)) {
				return;
			}

			Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_down_out);
			anim.setInterpolator(new OvershootInterpolator());
			playPanel.startAnimation(anim);
			anim.setAnimationListener(new PlayPanelHideListener(this));

			if (PlayUtils.isPlayCurrentVoice(currentVoice)) {
			}
		}
	}

	/**
	 * Same pattern as dismissPlayPanel: it acts only while the panel is visible and not
	 * mid-animation, and NoticePanelHideListener handles the end of the slide-out.
	 */
	void hideNoticePanel() {

		if (linkLayout.getVisibility() == View.VISIBLE) {

			if (!AnimUtils.isAnimationEnd(linkLayout)) {
				return;
			}

			Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_down_out);

			anim.setInterpolator(new OvershootInterpolator());
			linkLayout.startAnimation(anim);
			anim.setAnimationListener(new NoticePanelHideListener(this));
		}
	}

	void showNoticePanel() {

		linkLayout.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_up_in);
		anim.setInterpolator(new OvershootInterpolator());
		anim.setAnimationListener(new NoticePanelShowListener(this));
		linkLayout.startAnimation(anim);

	}

	/**
	 * Sets detailShown before the 300 ms fade from transparent to opaque starts, so progress and
	 * card updates are accepted at once.
	 */
	void showMask() {

		detailShown = true;

		backImage.setVisibility(View.VISIBLE);
		AnimUtils.setAlpha(backImage, 300L, 0.0f, 1.0f, new MaskShowListener(this));
	}

	/**
	 * Clears detailShown immediately. The fade back to transparent finishes later, in
	 * MaskHideListener.
	 */
	void hideMask() {

		detailShown = false;
		AnimUtils.setAlpha(backImage, 300L, 1.0f, 0.0f, new MaskHideListener(this));
	}

	/**
	 * Returns the screen to its idle state: notices are allowed again, the mask and both panels
	 * animate away, the shake sensor is re-enabled, the play button replaces the spinner and the
	 * bottom bar is hidden. It runs on back press while the panel is open and when the current
	 * voice stops or fails.
	 */
	void resetPlayUi() {

		isShowNotice = true;
		hideMask();
		dismissPlayPanel();
		enableSensor();

		hideLoading();
		hideNoticePanel();
		bottomBar.setVisibility(View.GONE);
	}

	void enableSensor() {
		sensorController.setEnable(true);
	}

	private void disableSensor() {
		sensorController.setEnable(false);
	}

	void resetSensor() {
		sensorController.reset();
	}

	/**
	 * The spinner and the play button occupy the same spot, so showing one hides the other;
	 * hideLoading reverses this.
	 */
	void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.GONE);
	}

	void hideLoading() {
		loadingBar.setVisibility(View.GONE);
		playButton.setVisibility(View.VISIBLE);
	}

	/**
	 * onRestart shows the cached notice only when this is false.
	 */
	public boolean resumed = true;

	/**
	 * Cleared by the notice, confirm and stroll dialogs and restored by resetPlayUi. It feeds
	 * isTopActivity.
	 */
	public boolean isShowNotice = true;

	/**
	 * Compares against this class's name. It also reports false while isShowNotice is cleared by an
	 * open dialog.
	 */
	private boolean isTopActivity() {
		boolean visible = isShowNotice && ActivityUtil.getTopActivity(this).equals(MainActivity.class.getName());
		return visible;
	}

	/**
	 * fillAfter keeps the mask fully opaque after the fade ends. The second setInterpolator call
	 * replaces the first, so the fade uses the overshoot curve.
	 */
	private void showMaskImage() {

		maskImage.setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setInterpolator(new OvershootInterpolator());
		animation.setDuration(300);
		animation.setFillAfter(true);

		maskImage.startAnimation(animation);
	}

	/**
	 * fillAfter keeps the mask transparent after the fade, and MaskImageHideListener is told when
	 * it ends.
	 */
	void hideMaskImage() {

		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setAnimationListener(new MaskImageHideListener(this));

		maskImage.startAnimation(animation);
	}

	/**
	 * savedInstanceState is passed through so the MapView can restore its state. The map
	 * controller also receives the shake sensor created in initLocationHelper.
	 */
	private void initMap(Bundle savedInstanceState) {

		mapView = (MapView) findById(R.id.map_view);
		mapController = new MapController(this);
		mapController.attach(this);
		mapController.init(mapView, savedInstanceState);
		mapController.setSensorController(sensorController);

		registerPlugin(mapController);
	}

	/**
	 * Stores the beacon page for the link_layout click. The image options are created on first use
	 * and shared with showVoice.
	 */
	void showBeaconWeb(BeanconWeb beanconWeb) {

		beaconWeb = beanconWeb;

		if (defaultOptions == null) {
			defaultOptions = ImageLoaderUtils.createOptions(R.drawable.default_cover);
		}

		ImageLoader.getInstance().displayImage(beanconWeb.cover.getSource(), coverImage, defaultOptions);

		hideLoading();
	}

	/**
	 * Acts only while the mask and panel are open. The sensor is disabled and reset so shaking
	 * during the card does not start another search, and a sound is played.
	 */
	void showCard(Card card) {

		if (detailShown) {
			cardView.displayCard(card);
			cardView.showWithAnimation();
			detailShown = true;

			disableSensor();

			resetSensor();
			FishUtils.playSound(getApplicationContext(), R.raw.pull);
		}
	}

	/**
	 * Shown only while this activity is on top and no dialog is open. It clears isShowNotice and
	 * stops the sensor so no second notice or shake starts underneath. The dialog cannot be
	 * cancelled, and its id, type and time are saved.
	 */
	void showNotice(MainNotice notice) {

		if (isTopActivity()) {

			isShowNotice = false;
			sensorController.setEnable(false);

			MainNoticeDialog dialog = new MainNoticeDialog(this);
			dialog.setdata(notice);
			dialog.setCancelable(false);
			showMaskImage();
			dialog.show();
			dialog.setOnShowListener(new NoticeShowListener(this));

			dialog.setOnDismissListener(new NoticeDismissListener(this));

			dialog.setOnCancelListener(new NoticeCancelListener(this));

			FirstNoticeManager.ourInstance.add(this, notice.getMessageid(), notice.getType(), System.currentTimeMillis());
		}
	}

	/**
	 * Fills the play panel for a voice and resets the progress ring to 0. The button starts as
	 * play. It becomes pause only if this voice is the current one and is PLAYING, and the spinner
	 * appears if it is PRPAREING. For example, if another voice is playing, the panel shows the
	 * play icon.
	 */
	void showVoice(Voice voice) {

		currentVoice = voice;

		voiceTitle.setText(voice.getTitle());
		voice.showScenic(voiceScenic);

		// Shows the beacon icon when the voice is in a beacon range; otherwise 0 is passed.
		voiceScenic.setEndIcon(voice.inFishbeacon() ? R.drawable.ic_fishbeacon : 0);

		if (defaultOptions == null) {
			defaultOptions = ImageLoaderUtils.createOptions(R.drawable.default_cover);
		}

		circleProgress.setProgress(0);

		if (voice.cover != null) {
			ImageLoader.getInstance().displayImage(voice.cover.getX320(), voiceCover, defaultOptions);
		}

		hideLoading();

		playButton.setBackgroundResource(R.drawable.ic_toolbar_play);

		if (PlayUtils.isPlayCurrentVoice(voice)) {
			// 播放状态
			if (PlayUtils.playStatus.equals(PlayStatus.PLAYING)) {
				Log.d("===---", "change");
				playButton.setBackgroundResource(R.drawable.ic_toolbar_pause);
			}

			if (PlayUtils.playStatus.equals(PlayStatus.PRPAREING)) {
				showLoading();
			}
		}
	}

	boolean checking = false;

	/**
	 * Sends a single user_action parameter to the voice-shaken analytics event.
	 */
	void trackAction(String action) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_action", action);
		UMengLogUtil.showVoiceShaked(mMainActivity, params);
	}

	/**
	 * Stamps endTime and reports the interval since startTime. The key of the duration parameter
	 * is the network state string itself, and the correct argument is stored under is_cancel.
	 */
	void trackShakeResult(boolean correct) {

		endTime = new Date().getTime();
		Map<String, String> params = new HashMap<String, String>();

		params.put("is_cancel", String.valueOf(correct));
		params.put(NetworkTypeUtils.getState(mMainActivity), UMengLogUtils.timeToInterregional(startTime, endTime));
		params.put("__ct__", UMengLogUtils.timeConversion(startTime, endTime));
		UMengLogUtil.startAutoGuide(mMainActivity, params);
	}

	/**
	 * The login plugin is registered first, then shake (which assigns sensorController), then the
	 * player, then the optional beacon scanner.
	 */
	private void initModules() {

		registerPlugin(new LoginChangedPlugin(this));

		initLocationHelper();
		initPlayerService();
		initBeaconScan();
	}

	/**
	 * Listens for screen on and off; onDestroy unregisters the receiver.
	 */
	private void registerScreenReceiver() {
		screenReceiver = new ScreenReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, filter);
	}

	/**
	 * Returns true only if the card was visible and cardView.back() agreed to close it.
	 * onBackPressed stops at this step when it returns true.
	 */
	private boolean dismissCard() {

		if (cardView.getVisibility() == View.VISIBLE && cardView.back()) {
			cardView.hideWithAnimation();
			return true;
		}

		return false;
	}

	/**
	 * The dialog and its listener are created once and reused on later errors.
	 */
	void showNetworkError() {

		if (tipDialog == null) {
			tipDialog = new NetworkDialog(this);
			tipDialog.setOnDialogListener(new NetworkTipListener(this));
		}

		tipDialog.show();
	}

	/**
	 * Set by the first back press on the idle screen. A second press while it is still set exits
	 * the app, and MainBackExitRunnable is posted 2000 ms later.
	 */
	boolean exitPending = false;

	/**
	 * Binds the toolbar views and routes their clicks to onClick. Both play-state indicators are
	 * initialised with white paint.
	 */
	private void bindPlayControls() {

		menuButton = (ImageView) findViewById(R.id.toolbar_menu_button);
		menuButton.setOnClickListener(this);
		playStateView = (PlayStateCustomView) findViewById(R.id.toolbar_play_status);
		playStateView.initPaint(getResources().getColor(R.color.white), 0, false);
		playStateStopView = (PlayStateCustomView) findViewById(R.id.toolbar_play_status_stop);
		playStateStopView.initPaint(getResources().getColor(R.color.white), 0, false);

		playLayout = (LinearLayout) findViewById(R.id.toolbar_group_layout_icon);
		playLayout.setOnClickListener(this);

		stopLayout = (LinearLayout) findViewById(R.id.toolbar_group_layout_stop);
		stopLayout.setOnClickListener(this);


		searchButton = (ImageView) findViewById(R.id.toolbar_search_button);
		searchButton.setOnClickListener(this);

		scanButton = (ImageView) findViewById(R.id.toolbar_scan_button);
		scanButton.setOnClickListener(this);
	}

	/**
	 * Binds the main layout's views and listeners, and starts the loading frame animation as soon
	 * as it is bound. cardView gets this activity as its external control listener and
	 * CardCancelListener as its cancel handler.
	 */
	private void bindViews() {

		iconOptions = ImageLoaderUtils.createOptions(R.drawable.default_icon);

		meFragment = (MeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_me);

		drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
		drawerLayout.setDrawerListener(new MainDrawerListener(this));

		maskImage = (ImageView) findViewById(R.id.imageView2);

		playPanel = (RelativeLayout) findViewById(R.id.layout_play_panel);
		playPanel.setOnClickListener(this);

		backImage = (ImageView) findViewById(R.id.iv_background);
		backImage.setOnClickListener(this);

		voiceCover = (ImageView) findViewById(R.id.iv_cover);
		voiceTitle = (TextView) findViewById(R.id.tv_title);
		voiceScenic = (CompoundTextView) findViewById(R.id.tv_scenic_title);
		bottomBar = (LinearLayout) findViewById(R.id.layout_bottom_bar);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar);
		circleProgress = (CircleProgressBar) findViewById(R.id.circle_progress);
		playButton = (ImageView) findViewById(R.id.imageView);

		shakeImage = (ImageView) findViewById(R.id.iv_shake);
		shakeImage.setOnClickListener(this);

		loadingImage = (ImageView) findViewById(R.id.iv_loading);

		((AnimationDrawable) loadingImage.getDrawable()).start();

		noticeText = (TextView) findViewById(R.id.notice_tv);
		noticeText.setVisibility(View.GONE);
		noticeText.setOnClickListener(this);

		cardView = (CardView) findViewById(R.id.card);
		cardView.setExternalContorlListener(this);

		cardView.set2AddPackage();
		cardView.setIsShake(true);
		cardView.setmCancelListener(new CardCancelListener(this));

		linkLayout = (RelativeLayout) findViewById(R.id.link_layout);
		linkLayout.setOnClickListener(this);

		coverImage = (ImageView) findViewById(R.id.cover_iv);
		closeImage = (ImageView) findViewById(R.id.close_iv);
		closeImage.setOnClickListener(this);
	}

	/**
	 * Page 0 is the bottom bar built by createBottomView, page 1 the home play view and page 2 the
	 * scenic voice view. The layout opens on page 0, and onBackPressed returns to it.
	 */
	private void initBottomPager() {

		homePage = new BottomPlayView(this, getSupportFragmentManager());
		voicePage = new BottomScenicView(this, getSupportFragmentManager());
		pageLayout = (MultiLayout) findViewById(R.id.page_layout);
		pageLayout.addItem(new LayoutItem(this, createBottomView()));

		pageLayout.addItem(new LayoutItem(this, homePage.getView()));
		pageLayout.addItem(new LayoutItem(this, voicePage.getView()));

		pageLayout.showPage(0);
		pageLayout.setOnPageChangedListener(new MainPageChangedListener(this));
	}

	/**
	 * Builds the bottom bar and assigns its fields (bottomTitle, refreshButton, the guide and
	 * smart entries, bottomPager). onEvent(String) checks refreshButton for null because that
	 * event can arrive before this has run.
	 */
	private View createBottomView() {

		Log.v("===", "getBottomAction");

		View view = LayoutInflater.from(this).inflate(R.layout.layout_bottom_bar, null);
		bottomTitle = (TextView) view.findViewById(R.id.tv_bottom_title);
		refreshButton = (ImageView) view.findViewById(R.id.iv_refresh);
		bottomLoadingBar = (ProgressBar) view.findViewById(R.id.pb_loading);
		refreshButton.setOnClickListener(this);
		bottomLoadingBar.setOnClickListener(this);

		smartLayout = (LinearLayout) view.findViewById(R.id.layout_smart);
		smartLayout.setOnClickListener(this);

		guideLayout = (LinearLayout) view.findViewById(R.id.layout_guide);
		guideLayout.setOnClickListener(this);
		guideIcon = (ImageView) view.findViewById(R.id.iv_guide_icon);

		bottomAdapter = new IndexAdapter(this);
		bottomPager = (ViewPager) view.findViewById(R.id.bottom_viewpager);
		// Keeps three pages on each side of the current one alive, so swiping does not rebuild
		// nearby cards.
		bottomPager.setOffscreenPageLimit(3);

		// 8 dp converted to pixels, which relies on DensityUtils.setScale having run in onCreate.
		int pageMargin = DensityUtils.getPixelFromDp(this, 8);

		bottomPager.setPageMargin(pageMargin);
		bottomPager.setAdapter(bottomAdapter);
		bottomPager.addOnPageChangeListener(new BottomPageChangeListener(this));

		return view;
	}

	/**
	 * Clearing isShowNotice makes isTopActivity false, so notices are not stacked on this dialog,
	 * and the sensor is stopped while it is open.
	 */
	private void showConfirmDialog() {
		autoLocate = true;
		if (confirmDialog == null) {
			confirmDialog = new SmartLoadingDialog(this, new MainConfirmListener(this));
		}

		confirmDialog.show();
		sensorController.setEnable(false);
		isShowNotice = false;
	}

	/**
	 * Like showConfirmDialog, it stops the sensor and blocks notices while the dialog is open; the
	 * dialog is created once.
	 */
	private void showSmartDialog() {

		if (smartDialog == null) {
			smartDialog = new StrollDialog(this, this, new MainSmartListener(this));
		}

		smartDialog.show();
		sensorController.setEnable(false);
		isShowNotice = false;
	}

	/**
	 * With no connection it shows the network dialog and stops. Otherwise the confirm dialog and
	 * the timer start only when NetworkUtil.checkNetwork approves the current network.
	 */
	void startShake() {

		if (!ConnectivityUtils.isConnected(getApplicationContext())) {
			showNetworkError();
			return;
		}

		if (NetworkUtil.checkNetwork(this, getString(R.string.wifi))) {
			showConfirmDialog();
			startTime = new Date().getTime();
		}
	}

	/**
	 * noticeUrl is opened by the notice_tv click when it is not null.
	 */
	String noticeUrl = "";
	int noticeType = -1;

	/**
	 * The presenter reference is kept so onConnectSuccess and onDestroy can set enableCheckUpdate.
	 */
	@Override
	public Presenter setPresenter() {
		presenter = new MainPresenter(getApplicationContext(), this);
		return presenter;
	}

	/**
	 * Wraps the progress in arg1 and hands it to messageHandler, which applies it only while the
	 * panel is open.
	 */
	public void sendProgressMessage(int progress) {

		Log.v("=====11111", progress + "");

		Message msg = new Message();
		msg.arg1 = progress;

		messageHandler.sendMessage(msg);
	}

	/**
	 * The ring follows progress only for the current voice while it is PLAYING. The home page
	 * always gets the update, and the pager adapter gets it only while the pager is visible.
	 */
	public void updateProgress(int progress, int total) {

		if (PlayUtils.isPlayCurrentVoice(currentVoice) && PlayUtils.playStatus == PlayStatus.PLAYING) {
			circleProgress.setMax(total);
			circleProgress.setProgress(progress);
		}

		homePage.updatePlayProgress(progress, total);

		if (bottomPager.getVisibility() == View.VISIBLE) {
			bottomAdapter.updatePlayProgress(progress, total);
		}
	}

	/**
	 * Fetches a notice at most once per calendar day, and only when a location is known. Days are
	 * compared as yy-MM-dd strings: a last notice at 23:50 and a fix at 00:10 the next day give
	 * different strings and trigger a request, while two times on the same day skip it.
	 */
	public void onLocated(AMapLocation location) {

		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
		String old = sdf.format(Long.valueOf(FirstNoticeManager.ourInstance.getLastDatatime().longValue()));
		String newTime = sdf.format(Long.valueOf(System.currentTimeMillis()));

		if (!old.equals(newTime) && location != null) {
			String url = ApiBuilderNew.getMainNotice();
			RequestParams p = new RequestParams();

			p.put("latitude", location.getLatitude());
			p.put("longitude", location.getLongitude());
			p.put("globalid", FirstNoticeManager.ourInstance.getglobalid());
			p.put("localid", FirstNoticeManager.ourInstance.getlocalid());

			FHttpClient.get(url, p, new MainNoticeResponseHandler(this, MainNotice.class));
		}
	}

	/**
	 * Replaces the adapter's scenics, scenic spots and voices, then redraws the pager.
	 */
	public void showIndexMarkers(IndexMarkerList list) {

		bottomAdapter.SetDatas(list.scenics, list.scenicsports, list.voices);
		bottomAdapter.notifyDataSetChanged();
	}

	/**
	 * A null result or a total of 0 hides the guide entry. Otherwise the info is kept for the
	 * click handler and its icon is loaded. Visibility is changed only when it differs.
	 */
	public void showGuideInfo(ScenicGuideInfo htmlRet) {

		if (htmlRet == null || htmlRet.getTotal() == 0) {
			if (guideLayout.getVisibility() != View.GONE) {
				guideLayout.setVisibility(View.GONE);
			}
		} else {
			guideInfo = htmlRet;
			if (guideLayout.getVisibility() != View.VISIBLE) {
				guideLayout.setVisibility(View.VISIBLE);
			}

			ImageLoader.getInstance().displayImage(guideInfo.getIcon().getSource(), guideIcon, iconOptions);
		}
	}

	public void bindUiCallback(MainUiCallback uiCallback) {
		this.uiCallback = uiCallback;
	}

	/**
	 * Switches the panel button between pause and play only for the current voice; the home page
	 * and, if visible, the pager are always told.
	 */
	public void setPlaying(boolean playing) {

		if (PlayUtils.isPlayCurrentVoice(currentVoice)) {
			int image = playing ? R.drawable.ic_toolbar_pause : R.drawable.ic_toolbar_play;

			playButton.setBackgroundResource(image);
		}

		homePage.onPlayStatusChanged(playing);

		if (bottomPager.getVisibility() == View.VISIBLE) {
			bottomAdapter.onPlayStatusChanged(playing);
		}
	}

	/**
	 * Index of the bottom pager page currently shown.
	 */
	public int GetViewPagerIndex() {
		return bottomPager.getCurrentItem();
	}

	public void hideBottomPager() {

		bottomPager.setVisibility(View.GONE);
	}

	@Override
	public void onConnectSuccess() {

		super.onConnectSuccess();

		// The check on attach saw only the empty Startups that AppCache starts with; compare
		// against the startup that has just come.
		presenter.enableCheckUpdate = true;
		if (uiCallback != null) {
			uiCallback.checkUpadate();
		}

		handleClipboard();
	}

	/**
	 * Public switches for the shake sensor, the same calls that enableSensor and disableSensor
	 * make.
	 */
	public void setShakeEnable() {
		sensorController.setEnable(true);
	}

	public void setShakeDisable() {
		sensorController.setEnable(false);
	}

	/**
	 * The order matters. DensityUtils.setScale runs before createBottomView converts 8 dp, mMainActivity is
	 * set before analytics calls read it, bindViews runs before the modules and pager use its
	 * views, and initModules runs before initMap so sensorController is already assigned when the
	 * map receives it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.inject(this);
		DensityUtils.setScale(this);
		mMainActivity = this;
		bindPlayControls();
		bindViews();
		initModules();
		initMap(savedInstanceState);
		initBottomPager();
		AppCache.isOpenMain = true;
		registerScreenReceiver();
	}

	/**
	 * Unregisters the screen receiver, re-arms the presenter's update check, clears the cached
	 * startup and unregisters from EventBus after the superclass has finished.
	 */
	@Override
	protected void onDestroy() {

		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
		}

		if (presenter != null) {
			presenter.enableCheckUpdate = true;
		}

		AppCache.cleanStartup();
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}

	/**
	 * Maps the event to 0 playing, 1 paused and 2 finished. isFinished takes precedence, so an
	 * event that is finished and playing gives 2 and hides both toolbar layouts.
	 */
	public void onEvent(PlayEvent playEvent) {

		int status = playEvent.isFinished ? 2 : (playEvent.isPlaying ? 0 : 1);

		if (status == 0) {
			playStateView.setState(true);

			playLayout.setVisibility(View.VISIBLE);
			stopLayout.setVisibility(View.INVISIBLE);
		} else if (status == 1) {
			playLayout.setVisibility(View.INVISIBLE);
			stopLayout.setVisibility(View.VISIBLE);
		} else {
			playLayout.setVisibility(View.INVISIBLE);
			stopLayout.setVisibility(View.INVISIBLE);
			playStateView.setState(false);
		}
	}

	/**
	 * Reacts only to the location-complete message, and only once the bottom bar exists;
	 * LocateDoneRunnable then runs on a new thread.
	 */
	public void onEvent(String msg) {

		if (msg.equals(TraceService.LOCATION_COMPULETE)) {
			if (refreshButton != null) {
				new Thread(new LocateDoneRunnable(this)).start();
			}
		}
	}

	/**
	 * Clears the activity held by AllShowDialogUtil while this screen is in the background;
	 * onResume sets it again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		AllShowDialogUtil.setActivity(null);
	}

	/**
	 * When resumed is false and no dialog is covering the screen, it shows the notice cached in
	 * LocationCache.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("----", "onRestart");

		if (!(resumed)) {

			if (isTopActivity()) {
				showNotice(LocationCache.getNotice());
				Log.d("----", "get");
			}
		}
	}


	/**
	 * Opens any pending link, and reconnects when no startup data is cached or its alipay_products
	 * list is null or empty.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		handleClipboard();
		if (!AppCache.hasStartup() || AppCache.getStartups().alipay_products == null
				|| AppCache.getStartups().alipay_products.size() == 0) {
			connect();
		}
		AllShowDialogUtil.setActivity(this);
	}

	/**
	 * onStart runs on every return to the foreground, while unregistration happens only in
	 * onDestroy, so the check prevents registering twice.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		if (!(EventBus.getDefault().isRegistered(this))) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("----", "onStop");
	}

	/**
	 * Back is handled in priority order: close the card, then close the play panel, then return an
	 * expanded page layout to page 0, then close the drawer, and finally exit on a second press
	 * made within 2 seconds.
	 */
	@Override
	public void onBackPressed() {

		if (dismissCard()) {
		} else if (detailShown) {

			resetPlayUi();

			if (PlayUtils.isPlayCurrentVoice(currentVoice)) {
			}

		} else if (pageLayout.isExpanded() && pageLayout.getCurrentPosition() != 0) {

			pageLayout.showPage(0);
		} else if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {

			drawerLayout.closeDrawer(Gravity.LEFT);
		} else {
			if (exitPending) {
				exitApp();
			} else {
				exitPending = true;
				Toast.makeText(this, R.string.exit_tip, Toast.LENGTH_SHORT).show();

				Handler handler = new Handler();
				handler.postDelayed(new MainBackExitRunnable(this), 2000);
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus && !windowFocused) {
			windowFocused = true;
			handleClipboard();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.close_iv:

				hideMask();
				hideNoticePanel();
				bottomBar.setVisibility(View.GONE);
				break;
			case R.id.toolbar_scan_button:
				startActivity(ZBarActivity.class);
				UMengLogUtil.scan(this);
				break;
			case R.id.toolbar_menu_button:
				drawerLayout.openDrawer(Gravity.LEFT);
				break;
			case R.id.toolbar_group_layout_icon:
				SkipUtils.skipToPlayer(this, PlayUtils.playingVoice);
				break;
			case R.id.toolbar_group_layout_stop:
				SkipUtils.skipToPlayer(this, PlayUtils.playingVoice);
				break;
			case R.id.toolbar_search_button:
				UMengLogUtil.clickSearchButton(this);
				startActivity(SearchActivity.class);
				break;
			// The background acts as a back press only while backEnabled is set.
			case R.id.iv_background:
				if (backEnabled) {
					onBackPressed();
				}
				break;
			// Opening the player from the panel counts as entering the voice, so both shake-cancel
			// flags are cleared and dismissPlayPanel does not record a cancel.
			case R.id.layout_play_panel:

				if (currentVoice != null) {
					SkipUtils.skipToPlayer(this, currentVoice, true);
					UMengLogUtils.isDirectlyCancelShake = false;
					UMengLogUtils.isShaked = false;

					trackAction("enter_voice");
				}

				break;
			// Plays the shaken voice. "play" is recorded only when that voice is not already the
			// current one.
			case R.id.iv_shake:

				if (currentVoice != null) {
					UMengLogUtils.isDirectlyCancelShake = false;
					UMengLogUtils.isShaked = false;

					if (!PlayUtils.isPlayCurrentVoice(currentVoice)) {
						trackAction("play");
					}

					PlayUtils.playVoice(getApplicationContext(), currentVoice, "shakeVoice");
				}
				break;
			case R.id.notice_tv:

				if (noticeUrl != null) {
					SkipUtils.skipByScheme(MainActivity.this, noticeUrl);
				}
				break;
			// Swaps the refresh icon for a spinner while the map relocates, and marks the location
			// as requested by the user.
			case R.id.iv_refresh:

				mapController.relocate();

				refreshButton.setVisibility(View.INVISIBLE);
				bottomLoadingBar.setVisibility(View.VISIBLE);

				UMengLogUtils.isClickLocationButton = true;
				break;
			// Type 1 opens the guide map and type 0 the guide list, each with the id under a
			// different key. Any other type does nothing.
			case R.id.layout_guide:

				if (guideInfo != null) {

					if (guideInfo.getType() == 1) {

						Bundle b = new Bundle();
						b.putString("EXTRA_GUIDE_LINK_ID", guideInfo.getId());
						SkipUtils.skipToActivity(this, GuideMapActivity.class, b);
					} else if (guideInfo.getType() == 0) {
						Bundle b1 = new Bundle();
						b1.putString("SCENIC_ID", guideInfo.getId());
						SkipUtils.skipToActivity(this, GuideListActivity.class, b1);

					}
				}

				break;
			// The first tap ever stores the flag and shows the stroll dialog instead of searching.
			// Later taps go through the same connectivity and network checks as startShake.
			case R.id.layout_smart:

				if (PreferencesUtils.getBoolean(this, "FISH_SAYING", "IS_FIRST_SMART", true)) {
					PreferencesUtils.putBoolean(this, "FISH_SAYING", "IS_FIRST_SMART", false);
					showSmartDialog();
					return;
				}

				if (!ConnectivityUtils.isConnected(getApplicationContext())) {
					showNetworkError();
					return;
				}

				if (NetworkUtil.checkNetwork(this, getString(R.string.wifi))) {
					showConfirmDialog();

					startTime = new Date().getTime();
				}

				break;
			// beaconWeb is set by showBeaconWeb; an empty link is not followed.
			case R.id.link_layout:
				String link = beaconWeb.getLink();

				if (!StringUtils.isEmpty(link)) {
					SkipUtils.skipByScheme(this, link);
				}
				break;
			case R.id.iv_ibeacon:
				startActivity(IBeaconIntroActivity.class);
				break;
			case R.id.card_cancel:

				dismissCard();
				break;
			default:
				break;
		}
	}

	/**
	 * The intro dialog is created once, and the sensor is turned off before it is shown so shaking
	 * during the intro does not start a search.
	 */
	@Override
	public void showIntro() {

		if (shakeIntroDialog == null) {
			shakeIntroDialog = new IntroDialog(this);
			shakeIntroDialog.setOnDialogListener(new ShakeIntroListener(this));
		}

		disableSensor();
		shakeIntroDialog.show();
	}

	@Override
	public void setUiCallback(MainUiCallback uiCallback) {
		bindUiCallback((MainUiCallback) uiCallback);
	}

	Handler playHandler = new PlayHandler(this);

	/**
	 * The spinner is shown only for the current voice; the home page and, if visible, the pager
	 * are told that a new voice started.
	 */
	public void onPlayStart() {

		if (PlayUtils.isPlayCurrentVoice(currentVoice)) {
			showLoading();
		}

		homePage.onPlayNewVoice();

		if (bottomPager.getVisibility() == View.VISIBLE) {
			bottomAdapter.onPlayNewVoice();
		}
	}

	/**
	 * Hides the spinner whichever voice was loaded, then notifies the home page and the visible
	 * pager.
	 */
	public void onPlayLoaded() {

		hideLoading();

		homePage.onPlayPrepared();

		if (bottomPager.getVisibility() == View.VISIBLE) {
			bottomAdapter.onPlayPrepared();
		}

	}

	/**
	 * The panel is reset only if the stopped voice is the current one; the home page and the
	 * visible pager are always updated. onPlayError handles errors the same way.
	 */
	@Override
	public void onPlayStop() {

		if (PlayUtils.isPlayCurrentVoice(currentVoice)) {
			resetPlayUi();
		}

		homePage.onPlayFinished();

		if (bottomPager.getVisibility() == View.VISIBLE) {
			bottomAdapter.onPlayStop();
		}
	}

	public void onPlayError() {

		if (PlayUtils.isPlayCurrentVoice(currentVoice)) {
			resetPlayUi();
		}

		homePage.onPlayFinished();

		if (bottomPager.getVisibility() == View.VISIBLE) {
			bottomAdapter.onPlayStop();
		}
	}

	/**
	 * Hands the update description, file URL and forced flag to the shared update dialog.
	 */
	@Override
	public void showUpdate(String fileUrl, String desc, boolean isForced) {

		FishUtils.showUpdateVersionDialog(this, desc, fileUrl, isForced);
	}
}
