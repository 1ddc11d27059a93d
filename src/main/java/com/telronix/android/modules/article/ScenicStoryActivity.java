/*
 * Shows one audio story (a Voice) with its cover, blurred backdrop, description panel, play
 * progress, score, like, download and comment controls. The voice either arrives whole in the
 * intent or is fetched by id through getVoice. Every load ends in showVoice, which fills the
 * views, enables the buttons and sets up the comment fragment. Playback runs in PlayUtils: this
 * screen reads its static playingVoice, playStatus and currentPosition, and PlayUtils reports back
 * through the ListenPlayingActivity callbacks. Download results arrive as EventBus DownloadEvents,
 * and paid downloads go through PayUtils first; once playback reaches a random second, a card is
 * fetched and shown in the CardView.
 */
package com.telronix.android.modules.article;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.encrypt.MD5;
import com.telronix.android.R;
import com.telronix.android.base.ListenPlayingActivity;
import com.telronix.android.base.actionbar.SystemBarTintManager;
import com.telronix.android.common.async.AsyncBlurTask;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.Card;
import com.telronix.android.entity.Comment;
import com.telronix.android.entity.GoodInfo;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.listener.OnAddCommentListener;
import com.telronix.android.modules.article.comment.AddCommentFragment;
import com.telronix.android.modules.fishlog.FishLogUtil;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.DownloadUtils;
import com.telronix.android.utils.FavUtils;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.FishUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.PayUtils;
import com.telronix.android.utils.ShareVoiceUtil;
import com.telronix.android.utils.event.DownloadEvent;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.offline.OfflineManager;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.utils.ui.AnimUtils;
import com.telronix.android.utils.ui.DialogUtils;
import com.telronix.android.views.CardView;
import com.telronix.android.views.ErrorView;
import com.telronix.android.views.NoNetWorkView;
import com.telronix.android.views.NoScenicView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.beldania.common.utils.CommonUtils;
import com.beldania.common.utils.ToastUtils;
import com.beldania.common.utils.ValidateUtils;
import com.beldania.common.utils.RandomUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for all of its controls and as the listener for the comment panel and
 * the add-comment fragment, so those views call back into showAddComment, hideCommentList, close,
 * add, onComment and addCommet.
 */
public class ScenicStoryActivity extends ListenPlayingActivity implements View.OnClickListener,
		OnAddCommentListener, AdditionalOfVoiceView.OnFeedbackListener,
		AddCommentFragment.AddCommentListener {

	/**
	 * Intent extra keys: EXTRA_VOICE carries a parcelable Voice, EXTRA_VOICE_ID a string id,
	 * EXTRA_FROM_INDEX a boolean, and EXTRA_ARTICLE_LOG the parcelable ArticleLog read by
	 * intWhereFrom.
	 */
	public static final String EXTRA_VOICE_ID = "EXTRA_VOICE_ID";
	public static final String EXTRA_VOICE = "EXTRA_VOICE";
	public static final String EXTRA_FROM_INDEX = "EXTRA_FROM_INDEX";
	public static final String EXTRA_ARTICLE_LOG = "EXTRA_ARTICLE_LOG";

	private boolean fromIndex = false;
	/**
	 * Set only once goods info has loaded in getPayinfo; payToDown stops without paying until it
	 * is true.
	 */
	private boolean isGetPayInfo = false;
	/**
	 * False until the first showVoice finishes, so the comment panel is refreshed with new voice
	 * data only on later calls.
	 */
	private boolean hasVoiceShow = false;
	/**
	 * Guards getCard so a card is requested at most once per screen.
	 */
	private boolean hasRequestCard = false;
	/**
	 * Set for scan visits (log type 0); getVoice then adds entry=QR to the request.
	 */
	private boolean isFromScan = false;
	private boolean isDownloaded = false;
	/**
	 * Limits the description fetch in showVoice to one, so a description that is still empty after
	 * the fetch does not start another request.
	 */
	private boolean requestedDescrition = false;
	/**
	 * Stays true until a fetched voice arrives; while it is true, showMoney leaves out the price
	 * suffix.
	 */
	private boolean isFisrtVoice = true;
	/**
	 * Login state captured in onCreate; onResume refetches the voice whenever the current state
	 * differs from it.
	 */
	private boolean isLogin = false;
	private boolean isShowComment = false;
	private boolean isShowAddComment = false;
	
	/**
	 * Playback second at which a card is requested, set by getCardAnchor; it is -100 when the
	 * voice is 30 seconds or shorter.
	 */
	private int cardAnchor = 0;
	private CheckBox play, like, star, download;
	private TextView title, length, score, lrc;
	private ImageView cover, lrcBg;
	private String voiceId;
	private WaveView progress;
	private Voice mVoice;
	private Animation animShowComment, animHideComment, animShowAddComment;
	private ShareDialog shareDialog;
	private View containerDl, containerLike, containerStar, pullup, back,
			share, lrcContainer, lrc_back, playLoading;
	ProgressBar progressBar;
	private ViewGroup root;
	private GestureDetector gestureDetector;
	/**
	 * Cover bitmap as loaded from the network, saved beside a download so later offline shows can
	 * display it; recycled in onDestroy.
	 */
	private Bitmap coverCache;
	AdditionalOfVoiceView layoutCommentContainer;
	View ivBackLayer;
	LinearLayout layoutAddComment;
	/**
	 * Blurred cover held weakly so the system can drop it; showBlur builds it again once the
	 * reference has cleared.
	 */
	private WeakReference<Bitmap> bluredBm = null;

	private AddCommentFragment addCommentFragment;
	private Dialog LoadingDialog;
	
	CardView mCardView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isLogin = LoginManager.isLogin();
		root = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.activity_scenic_story, null);
		setContentView(root);
		// Registration is guarded because EventBus rejects a second register of the same
		// subscriber; onDestroy undoes it.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}

		setStatusBarTranslucent();
		gestureDetector = new GestureDetector(
				new GestureDetector.OnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						return false;
					}

					@Override
					public void onShowPress(MotionEvent e) {
					}

					// A single tap on the cover reveals the description panel over the blurred
					// backdrop; taps on that panel hide it again in onClick.
					@SuppressLint("NewApi")
					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						lrcContainer.animate().alpha(100.0f).start();
						lrcContainer.setVisibility(View.VISIBLE);
						lrcBg.setVisibility(View.VISIBLE);
						return false;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						return false;
					}

					@Override
					public void onLongPress(MotionEvent e) {

					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// An upward fling counts when it is mainly vertical and faster than 3000
						// pixels per second. For example, velocityX 500 and velocityY -3500 clicks
						// the pull-up button and opens the comment list, while velocityY -2500
						// does nothing. The button only reacts once enableAllButton(true) has set
						// its listener.
						if ((Math.abs(velocityY) > Math.abs(velocityX))
								&& velocityY < 0 && Math.abs(velocityY) > 3000) {
							pullup.performClick();
						}
						return false;
					}
				});
		download = (CheckBox) findViewById(R.id.scenic_story_dl);
		like = (CheckBox) findViewById(R.id.scenic_story_like);
		star = (CheckBox) findViewById(R.id.scenic_story_star);
		play = (CheckBox) findViewById(R.id.scenic_story_play);
		containerDl = findViewById(R.id.scenic_story_dl_container);
		containerLike = findViewById(R.id.scenic_story_like_container);
		containerStar = findViewById(R.id.scenic_story_star_container);
		playLoading = findViewById(R.id.scenic_story_play_loading);
		progress = (WaveView) findViewById(R.id.scenic_story_progress);

		progress.setProgress(0f);
		pullup = findViewById(R.id.scenic_story_pull_up);
		back = findViewById(R.id.scenic_story_back);
		share = findViewById(R.id.scenic_story_share);
		title = (TextView) findViewById(R.id.scenic_story_title);
		length = (TextView) findViewById(R.id.scenic_story_length);
		score = (TextView) findViewById(R.id.scenic_story_score);
		cover = (ImageView) findViewById(R.id.scenic_story_cover);
		lrcBg = (ImageView) findViewById(R.id.scenic_story_lrc_bg);
		lrcContainer = findViewById(R.id.scenic_story_lrc_container);
		lrc = (TextView) findViewById(R.id.scenic_story_lrc);
		lrc_back = findViewById(R.id.scenic_story_lrc_back);
		lrc_back.setOnClickListener(this);
		mCardView = (CardView) findViewById(R.id.scenic_story_cardview);
		mCardView.setExternalContorlListener(this);
		mCardView.hideTop();
		mCardView.setBgTransparentView();
		mCardView.set2AddPackage();
		
		share.setOnClickListener(this);
		back.setOnClickListener(this);
		cover.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Events go to the detector for taps and flings and then on to the root, whose
				// result decides whether the touch is consumed.
				gestureDetector.onTouchEvent(event);
				return root.onTouchEvent(event);
			}
		});
		// Runs last because showVoice, reached from here, needs every view field bound above.
		getIntentExtras();
		if (voiceId != null && PlayUtils.playingVoice != null
				&& voiceId.equals(PlayUtils.playingVoice.getId())) {

		} else if (mVoice != null && mVoice.getId() != null
				&& PlayUtils.playingVoice != null
				&& mVoice.getId().equals(PlayUtils.playingVoice.getId())) {

		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setStatusBarTranslucent() {
		// API 21 and up lays the content under the status bar and sets a transparent status bar
		// color; 19 and 20 use the tint manager and the translucent flag instead.
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(
					getResources().getColor(android.R.color.transparent));
		} else if (Build.VERSION.SDK_INT >= 19) { 
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			tintManager.setNavigationBarTintColor(getResources().getColor(
					android.R.color.transparent));
			tintManager.setStatusBarTintColor(getResources().getColor(
					android.R.color.transparent));
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * The spinner appears only when the shared player holds this screen's voice, so preparing
	 * another voice leaves it hidden.
	 */
	private void showPlayLoading() {
		if (PlayUtils.isPlayCurrentVoice(mVoice)) {
			playLoading.setVisibility(View.VISIBLE);
		}
	}

	private void hidePlayLoading() {
		playLoading.setVisibility(View.GONE);
	}

	/**
	 * Creates and attaches the add-comment fragment on the first showVoice; later calls only hand
	 * it the newer voice, so the fragment is added once. startDown and the free path in
	 * startDownload call updateVoice on it and rely on this having run.
	 */
	private void initFragment() {
		if (addCommentFragment == null) {
			addCommentFragment = AddCommentFragment.newInstance(mVoice);
			addCommentFragment.setOnAddCommentListener(this);
			addCommentFragment.setAddCommentListener(this);
			addFragment(R.id.scenic_story_add_comment_container,
					addCommentFragment);
		} else if (addCommentFragment != null) {
			addCommentFragment.updateVoice(mVoice);
		}
	}

	/**
	 * Requires the intent to carry extras. A full Voice in EXTRA_VOICE is shown at once with the
	 * action buttons disabled. Only EXTRA_VOICE_ID triggers a fetch, whose result enables them;
	 * with neither key nothing is shown. The source log runs after voiceId is set, for
	 * article_id, and before the voice is shown or fetched, so the scan flag reaches the request
	 * (a scanned link brings a Voice holding only its id, which showVoice fetches).
	 */
	private void getIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey(EXTRA_VOICE)) {
			mVoice = bundle.getParcelable(EXTRA_VOICE);
			voiceId = mVoice.getId();
		} else if (bundle.containsKey(EXTRA_VOICE_ID)) {
			voiceId = bundle.getString(EXTRA_VOICE_ID);
		}
		if (bundle.containsKey(EXTRA_FROM_INDEX)) {
			fromIndex = bundle.getBoolean(EXTRA_FROM_INDEX);
		}
		intWhereFrom();
		if (bundle.containsKey(EXTRA_VOICE)) {
			showVoice(mVoice, false);
		} else if (bundle.containsKey(EXTRA_VOICE_ID)) {
			getVoice(voiceId);
		}
	}

	private void intWhereFrom() {
		// Maps the entry type of the log extra to an analytics event and records it with the voice
		// id as article_id. Types other than 0, 1, 5, 10, 12 and 13 return without logging. With
		// no log extra, nothing is recorded and isFromScan stays false.
		ArticleLog articleLog = getIntent().getExtras().getParcelable(
				EXTRA_ARTICLE_LOG);

		if (articleLog != null) {
			Map<String, String> fromLog = new HashMap<String, String>();
			switch (articleLog.getType()) {
			case 0:
				// Only scan visits set this flag, which getVoice forwards as entry=QR.
				isFromScan = true;
				fromLog.put("event_id", "qr_article_visit");
				break;
			case 1:
				fromLog.put("event_id", "home_article_visit");
				break;
			case 5:
				fromLog.put("event_id", "cg_article_visit");
				fromLog.put("cloudguide_id", articleLog.getLogFromId());
				break;
			case 10:
				fromLog.put("event_id", "scenic_article_visit");
				fromLog.put("scenic_id", articleLog.getLogFromId());
				break;
			case 12:
				fromLog.put("event_id", "scenic_article_visit");
				fromLog.put("scenic_id", articleLog.getLogFromId());
				break;
			case 13:
				fromLog.put("event_id", "shake_article_visit");
				break;
			default:
				return;
			}
			fromLog.put("article_id", voiceId);
			FishLogUtil.addLog(getApplicationContext(), fromLog);
		}
	}

	/**
	 * Offline mode: hides like, star, score, download and pull-up and leaves only play active.
	 * Used for downloaded voices, and by getVoice without network when the voice is downloaded.
	 */
	private void showGrayVoice() {
		like.setVisibility(View.GONE);
		star.setVisibility(View.GONE);
		score.setVisibility(View.GONE);
		download.setVisibility(View.GONE);
		pullup.setVisibility(View.GONE);
		play.setEnabled(true);
		play.setOnClickListener(this);
	}

	/**
	 * Passing false only disables. Listeners are attached only on true, so a voice shown straight
	 * from extras keeps these controls inert until a fetch succeeds.
	 */
	private void enableAllButton(boolean enable) {
		like.setEnabled(enable);
		star.setEnabled(enable);
		pullup.setEnabled(enable);
		download.setEnabled(enable);
		score.setEnabled(enable);
		containerDl.setEnabled(enable);
		containerLike.setEnabled(enable);
		containerStar.setEnabled(enable);
		if (enable) {
			download.setOnClickListener(this);
			like.setOnClickListener(this);
			star.setOnClickListener(this);
			score.setOnClickListener(this);
			containerDl.setOnClickListener(this);
			containerLike.setOnClickListener(this);
			containerStar.setOnClickListener(this);
			pullup.setOnClickListener(this);
		}
	}

	private void reGetVoiceIfNeeded(Voice voice) {
	}

	/**
	 * Fills the screen from a voice; buttonEnable is false for intent data and true after a fetch.
	 * Does nothing for a null voice. It reads mVoice for the comment total, length and bookmark,
	 * so callers set mVoice before calling, as getIntentExtras and getVoice do.
	 */
	@SuppressLint("NewApi")
	private void showVoice(Voice voice, boolean buttonEnable) {// 显示语音数据
		if (voice != null) {
			// Replaces the shared playing voice with this newer copy when the player already holds
			// this voice.
			if (PlayUtils.isPlayCurrentVoice(mVoice)) {
				PlayUtils.playingVoice = mVoice;
			}
			play.setEnabled(true);
			play.setOnClickListener(this);
			// 更新界面
			if (hasVoiceShow) {
				if (layoutCommentContainer == null) {
					layoutCommentContainer = (AdditionalOfVoiceView) findViewById(R.id.scenic_story_comment_container);
					layoutCommentContainer.setVoice(voice);
					layoutCommentContainer.setBgBlur(bluredBm == null ? null : bluredBm.get());
				} else {
					layoutCommentContainer.setVoice(voice);
				}
			}

			enableAllButton(buttonEnable);
			// A positive comment total checks the star and shows the score rounded half up to one
			// place; for example, a score of 4.25 is shown as 4.3.
			if (mVoice.comment_total > 0) {
				star.setChecked(true);// 设置评星状态
				score.setVisibility(View.VISIBLE);
				score.setText(""
						+ new BigDecimal(voice.score).setScale(1,
								BigDecimal.ROUND_HALF_UP).floatValue());
			} else {
				star.setChecked(false);// 设置评星状态
				score.setVisibility(View.INVISIBLE);
			}
			// A voice found in the offline store is marked downloaded and the screen switches to
			// offline mode. The cover is then read from the local PNG that download saved under
			// the name MD5.a builds from the 640 cover URL.
			if (OfflineManager.getInstance().isContains(voice)) {// 如果已经下载
				voice.downloadStatus = 1;
				isDownloaded = true;
				voice.download = true;
				downloaded();
				showGrayVoice();
				// 设置封面图
				if (voice.cover != null)
					ImageLoader
							.getInstance()
							.displayImage(
									"file:/"
											+ FileUtils.getAppFilePath()
											+ "/image/"
											+ MD5.a(voice.cover.getX640()
													.getBytes()) + ".png", cover,
									ImageLoaderUtils
											.createOptionsWithDefault(
													R.drawable.img_default,
													R.drawable.img_default));
			} else {
				// Download stays usable even while the other buttons are disabled; the network
				// cover is kept in coverCache when it loads, so download can save it for offline
				// use.
				download.setEnabled(true);
				download.setOnClickListener(this);
				// 设置封面图
				if (voice.cover != null)
					ImageLoader.getInstance().displayImage(voice.cover.getX640(),
							cover,ImageLoaderUtils.createOptionsWithDefault(R.drawable.img_default,R.drawable.img_default), new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
									coverCache = loadedImage;
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {
								}
							});
			}
			// From here on, later calls also refresh the comment panel.
			hasVoiceShow = true;
			// 设置简介
			if (voice.description != null && !voice.description.isEmpty()) {
				lrc.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				lrc.setText(voice.description);
			} else if (!requestedDescrition) {
				// A missing description triggers one fetch, and only for a voice shown from extras
				// that is not downloaded. The fetched voice comes back into showVoice with
				// buttonEnable true, so this branch is not taken twice.
				requestedDescrition = true;
				if (!buttonEnable && !isDownloaded)
					getVoice(voice.getId());
			}
			// While the player is preparing, the loading spinner is shown if this voice is the one
			// being prepared.
			if (PlayUtils.playStatus.equals(PlayStatus.PRPAREING)) {
				showPlayLoading();
			}
			// For the current, unfinished voice the elapsed time is shown; for example, a position
			// of 95000 ms gives 95 seconds, which showMoney renders as 1'35''. Otherwise the
			// stored length is used, and a stored length of 0 starts a throwaway MediaPlayer to
			// probe the duration.
			if (PlayUtils.isPlayCurrentVoice(mVoice)
					&& !PlayUtils.playStatus.equals(PlayStatus.COMPLETED)) {
				length.setText(showMoney(PlayUtils.currentPosition / 1000));
			} else if (voice.length != 0) {
				length.setText(showMoney(mVoice.length));
			} else {
				length.setText(showMoney(0));
				// The probe player prepares asynchronously from the offline file or the signed
				// remote URL. onPrepared writes the duration and releases it; onError releases it
				// and returns true so no completion callback follows.
				MediaPlayer mediaPlayer = new MediaPlayer();
				String voiceUrl = getPlayUrl(getApplicationContext());
				if (!TextUtils.isEmpty(voiceUrl)) {
					Uri playUri;
					try {
						playUri = Uri.parse(buildPlayUrl(voiceUrl));
						mediaPlayer
								.setDataSource(getApplicationContext(), playUri);
						mediaPlayer.prepareAsync();
					} catch (IOException e) {
						e.printStackTrace();
						mediaPlayer.release();
					}
				} else {
					mediaPlayer.release();
				}
				mediaPlayer
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(
									MediaPlayer mp) {
								length.setText(showMoney(mp
										.getDuration() / 1000));
								mp.release();
							}
						});
				mediaPlayer
						.setOnErrorListener(new MediaPlayer.OnErrorListener() {
							@Override
							public boolean onError(MediaPlayer mp, int what, int extra) {
								mp.release();
								return true;
							}
						});
			}
			// The score text is set again here, so it stays current even while the score view is
			// hidden.
			title.setText(voice.getTitle());
			score.setText(""
					+ new BigDecimal(voice.score).setScale(1,
							BigDecimal.ROUND_HALF_UP).floatValue());
			cover.setOnClickListener(this);

			if (voice.description != null
					&& !voice.description.trim().isEmpty()) {
				lrc.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				lrc.setText(voice.description);
			}
			// Taps on the panel, its text or the backdrop all hide the description panel again.
			lrcContainer.setOnClickListener(this);
			lrc.setOnClickListener(this);
			lrcBg.setOnClickListener(this);

			// 设置模糊背景
			showBlur();
			// 设置卡片下掉锚点
			cardAnchor = getCardAnchor();

			// 设置喜爱状态
			like.setChecked(mVoice.isBookmarked());
			// 设置评论界面

			initFragment();
			// Syncs the play checkbox with the shared player state; onPlayStatusChanged changes it
			// only when this voice is the current one.
			onPlayStatusChanged(PlayUtils.playStatus == PlayStatus.PLAYING);
		}

	}

	/**
	 * Starts a new blur only when no blurred bitmap is held. The 320 cover is drawn into lrcBg
	 * first and, once loaded, is passed to setBgBlur, whose result replaces it in lrcBg.
	 */
	private void showBlur() {
		// 设置模糊背景
		if (bluredBm == null || bluredBm.get() == null) {
			if (mVoice.cover != null
					&& !TextUtils.isEmpty(mVoice.cover.getX320())) {
				ImageLoader.getInstance().displayImage(mVoice.cover.getX320(),
						lrcBg, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,View view,FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
								if (loadedImage != null)// 图片下载成功后进行模糊处理
									setBgBlur(loadedImage);
							}

							@Override
							public void onLoadingCancelled(String imageUri,View view) {

							}
						});
			}
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// The views that draw the blurred bitmap are cleared before it is recycled, so none of
		// them draws a recycled bitmap; showBlur builds a new one on the next showVoice.
		if (bluredBm != null && bluredBm.get() != null) {
			Bitmap bm = bluredBm.get();
			bluredBm = null;
			lrcBg.setImageBitmap(null);
			// setBgBlur ignores null, so the comment panel's background is cleared directly.
			if (layoutCommentContainer != null && layoutCommentContainer.ivBackground != null)
				layoutCommentContainer.ivBackground.setImageBitmap(null);
			bm.recycle();
		}
	}

	/**
	 * Blurs through AsyncBlurTask. On success the result is held weakly and applied to the comment
	 * panel, if it exists, and to the description backdrop. Null input starts nothing.
	 */
	private void setBgBlur(Bitmap bm) {
		if (bm != null) {
			new AsyncBlurTask(this, new AsyncBlurTask.OnBlurListener() {
				@Override
				public void onSuccess(Bitmap bitmap) {
					if (bitmap != null) {
						bluredBm = new WeakReference<Bitmap>(bitmap);
						if (layoutCommentContainer != null)
							layoutCommentContainer.setBgBlur(bluredBm.get());
						lrcBg.setImageBitmap(bitmap);
					}
				}
			}).execute(bm);
		}
	}

	/**
	 * Without network, a downloaded voice switches to offline mode and anything else covers the
	 * screen with the no-network view. With network it requests the voice by article_id. A
	 * non-null result becomes mVoice and is shown with buttons enabled, and both failure callbacks
	 * cover the screen with the error view.
	 */
	private void getVoice(String id) {// 获取语音数据
		if (!FishUtils.networkIsEnable(this, false)) {
			if(mVoice!=null && (mVoice.download || mVoice.downloadStatus == 1)){
				showGrayVoice();
			}else{
				noNetWork();
			}
		} else {
			Log.d("====", id);
			String url = ApiBuilderNew.getApiVoice();
			FRequestParams params = new FRequestParams();
			params.put("article_id", id);
			if (isFromScan)
				params.put("entry", "QR");
			Log.v("=====getVoice", "获取语音信息");
			FHttpClient.get(this, url, params, new JsonResponseHandler<Voice>(
					Voice.class) {

				public void onSuccess(Voice result) {
					if (result != null) {
						// Clearing this lets showMoney append the price suffix from now on.
						isFisrtVoice = false;
						mVoice = result;
						showVoice(result, true);
					}
				}

				public void onFailure(int statusCode, String msg) {
					showErr(statusCode, msg);
				}

				public void onFinish() {

				}

				public void onFailureWithUnKnownCode(int statusCode, String msg) {
					showErr(statusCode, msg);
				};
			});
		}
	}

	/**
	 * Adds a full-screen overlay on top of root; closing it finishes the activity. Each call adds
	 * another overlay.
	 */
	public void noNetWork() {
		NoNetWorkView err = new NoNetWorkView(this);
		err.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		root.addView(err);
		err.setCallBack(new ErrorView.ErroViewCallBack() {

			@Override
			public void onClose() {
				finish();
			}

		});
	}

	/**
	 * Same overlay pattern with the error view; closing it ends the screen.
	 */
	public void showErr(int statusCode, String msg) {
		NoScenicView err = new NoScenicView(this);
		err.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		root.addView(err);
		err.setCallBack(new ErrorView.ErroViewCallBack() {
			@Override
			public void onClose() {
				finish();
			}
		});
	}

	/**
	 * Prefers the offline file path for the voice id when that file exists, otherwise the voice's
	 * remote address; returns null when no voice is loaded.
	 */
	private String getPlayUrl(Context context) {
		String url = null;
		if (mVoice == null) {
			return null;
		} else {
			url = FileUtils.getOfflineFilePath(mVoice.getId());
			File file = new File(url);
			if (file == null || !file.exists()) {
				url = mVoice.getVoice();
			}
		}
		return url;
	}

	/**
	 * Only values that ValidateUtils accepts as URLs get the secret appended, so local file paths
	 * pass through unchanged.
	 */
	private String buildPlayUrl(String url) {
		if (ValidateUtils.isUrl(url)) {
			url = FishUtils.appendSecretToVoice(url);
		}
		return url;
	}

	/**
	 * Checkbox clicks have already toggled the box by the time they arrive here, so several
	 * branches set the checked state back explicitly.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scenic_story_back:
			finish();
			break;
		case R.id.scenic_story_share:
			share();
			break;
		case R.id.scenic_story_pull_up:
			// A comment_total of 0 or more opens the comment list; the login and purchase checks
			// below run only for a negative total.
			if (mVoice.comment_total >= 0) {
				showComment();
				UMengLogUtil.checkComments(this);
			} else {
				if (LoginManager.checkIsLogin(this)) {
					if (!mVoice.isBought()) {// 未购买用户不能评论
						ToastUtils.show(getApplicationContext(),
								getString(R.string.comment_without_bought_toast));
					}
				}
			}
			break;
		case R.id.scenic_story_score:
			if (mVoice.comment_total >= 0) {
				showComment();
				UMengLogUtil.checkComments(this);
			} else {
				if (LoginManager.checkIsLogin(this)) {
					if (mVoice.isBought()) {// 已购买用户可以评论
						showAddComment();
					} else {
						ToastUtils.show(getApplicationContext(),
								getString(R.string.comment_without_bought_toast));
					}
				}
			}
			break;
		case R.id.scenic_story_star_container:
			star.performClick();
			break;
		case R.id.scenic_story_star:

			// The click has already toggled the checkbox, so its state is reset to whether the
			// voice has comments.
			star.setChecked(mVoice.comment_total > 0 ? true : false);
			if (mVoice.comment_total >= 0) {
				showComment();
				UMengLogUtil.checkComments(this);
			} else {
				if (LoginManager.checkIsLogin(this)) {
					if (mVoice.isBought()) {// 已购买用户可以评论
						showAddComment();
					} else {
						ToastUtils.show(getApplicationContext(),
								getString(R.string.comment_without_bought_toast));
					}
				}
			}
			break;
		case R.id.scenic_story_like_container:
			like.performClick();
			break;
		case R.id.scenic_story_like:
			// When the user is not logged in, the toggle the click made is undone.
			if (LoginManager.checkIsLogin(getApplicationContext())) {
				fav();
			} else {
				like.setChecked(false);
			}
			break;
		case R.id.scenic_story_dl_container:
			download.performClick();
			break;
		case R.id.scenic_story_dl:
			// Undoes the toggle; the box is checked only by downloaded(), when a download finishes
			// or the voice is already offline.
			download.setChecked(isDownloaded);
			if (isDownloaded) {
				// 已经下载了,此处toast提示
				Toast.makeText(this, "该故事已下载!", Toast.LENGTH_SHORT).show();
			} else {
				if (LoginManager.checkIsLogin(getApplicationContext()) && FishUtils.networkIsEnable(getApplicationContext())) {
					// The channel fields tell the analytics utility which action a purchase or
					// low-balance dialog came from.
					UMengLogUtil.payVoiceChannel = "purchase_when_download_voice";
					UMengLogUtil.showBalanceLessChannel = "download_voice";
					download();
				}
			}
			break;
		case R.id.scenic_story_play:
			// 判断播放状态
			if (mVoice != null) {
				UMengLogUtil.payVoiceChannel = "purchase_voice";
				UMengLogUtil.showBalanceLessChannel = "play_voice";
				playVoice();
			}
			break;
		case R.id.scenic_story_lrc_container:
			lrcContainer.animate().alpha(0f).start();
			lrcContainer.setVisibility(View.INVISIBLE);
			lrcBg.setVisibility(View.INVISIBLE);
			break;
		case R.id.scenic_story_lrc_bg:
			lrcContainer.animate().alpha(0f).start();
			lrcContainer.setVisibility(View.INVISIBLE);
			lrcBg.setVisibility(View.INVISIBLE);
			break;
		case R.id.scenic_story_lrc_back:
			// Routes to the lrc case so both controls hide the panel the same way.
			lrc.performClick();
			break;
		case R.id.scenic_story_lrc:
			lrcContainer.animate().alpha(0f).start();
			lrcContainer.setVisibility(View.INVISIBLE);
			lrcBg.setVisibility(View.INVISIBLE);
			break;
			
		case R.id.card_package_close:
			// Hides the card only when the CardView reports back() as true while visible.
			if (mCardView.back()
					&& mCardView.getVisibility() == View.VISIBLE) {
				mCardView.hideWithAnimation();
			}
			break;
		}

	}

	/**
	 * Flips the bookmark locally and updates the checkbox without waiting for the server; a toast
	 * appears only when the reply signals ok.
	 */
	private void fav() {
		if (mVoice != null) {
			if (mVoice.isBookmarked()) {
				mVoice.setBookmarked(false);
				FavUtils.removeVoiceFav(mVoice.getId(),
						new BaseResponseHandler() {
							public void onSuccess(String result) {
								if (result != null && result.contains("ok")) {
									com.telronix.android.utils.ToastUtils.show("取消收藏成功!", Toast.LENGTH_SHORT);
								}
							};
						});
			} else {
				mVoice.setBookmarked(true);
				FavUtils.addVoiceFav(mVoice.getId(), new BaseResponseHandler() {
					public void onSuccess(String result) {
						if ("ok".equals(result)) {
							com.telronix.android.utils.ToastUtils.show("收藏成功!", Toast.LENGTH_SHORT);
						}
					};
				});
			}
			like.setChecked(mVoice.isBookmarked());
		}
	}

	/**
	 * Stops any other voice that is playing before starting this one. Playback starts only when
	 * the voice is downloaded or network is available, but playingVoiceId is recorded either way.
	 */
	private void playVoice() {
		// 不是同一个voice 则重新播放
		if (PlayUtils.playingVoice != null
				&& !PlayUtils.playingVoice.getId().equals(mVoice.getId())) {
			PlayUtils.stop(this);
		}
		if (mVoice.download || FishUtils.networkIsEnable(this)) {
			PlayUtils.playVoice(this, mVoice, "playActivity");
		}
		PlayUtils.playingVoiceId = voiceId;
	}

	@Override
	// 由接口传入的播放进度
	public void updatePlayProgress(int _current_position, int _duration) {
		if (PlayUtils.isPlayCurrentVoice(mVoice)
				&& PlayUtils.playStatus == PlayStatus.PLAYING) {
			progress.setProgress((float) _current_position / (float) _duration);
			length.setText(showMoney(_current_position / 1000));
			if (!hasRequestCard && mVoice.length >= 40
					&& isGetCard(_current_position)) {
				hasRequestCard = true;
				getCard();
			}
		}
	}

	@Override
	public void onPlayStatusChanged(boolean isPlayIng) { // 播放的状态改变
		// Ignores changes from the player while it holds another voice.
		if (PlayUtils.isPlayCurrentVoice(mVoice)) {
			play.setChecked(isPlayIng);
		}
	}

	@Override
	public void playNext() {
		play.setChecked(false);
	}

	@Override
	public void onPlayPrepared() {
		hidePlayLoading();
	}

	@Override
	public void onPlayNewVoice() {
		// Downloaded voices skip the spinner, and showPlayLoading also requires this voice to be
		// current.
		if (mVoice != null && !mVoice.download) {
			showPlayLoading();
		}
	}

	@Override
	public void onPlayStop() {
		progress.setProgress(0f);
	}

	/**
	 * Formats seconds as minutes'seconds'' with two-digit seconds; for example, 75 gives 1'15''
	 * and 5 gives 0'05''. Before a fetched voice exists, only that is returned. Afterwards, a
	 * discount of 0 or below gives the bare time, 1 to 100 appends /付费, and above 100 appends that
	 * label plus x and the discount divided by 100, rounded up to one decimal place.
	 */
	private String showMoney(int seconds) {
		String MONEY_FORMAT = "%s'%s''";
		String s;
		int minutes = (int) seconds / 60;
		int mSecond = seconds - minutes * 60;
		if (mSecond > 9) {
			s = "" + mSecond;
		} else {
			s = "0" + mSecond;
		}
		String free = "付费";
		if (isFisrtVoice) {
			return String.format(MONEY_FORMAT, minutes, s);
		} else {
			if (mVoice.getDiscount() > 100) {
				free = free
						+ " x"
						+ (new BigDecimal(mVoice.getDiscount() / 100)
								.setScale(1, BigDecimal.ROUND_UP).toString());
			} else if (mVoice.getDiscount() <= 0) {
				return String.format(MONEY_FORMAT, minutes, s);
			}
			if (free != null && !free.isEmpty())
				return String.format(MONEY_FORMAT, minutes, s) + "/" + free;
			else {
				return String.format(MONEY_FORMAT, minutes, s);
			}
		}
	}

	/**
	 * The dialog is built on the first call. Its share content is set on every call once the voice
	 * is there, using the cover as drawn at that moment.
	 */
	private void share() {
		if (shareDialog == null) {
			shareDialog = new ShareDialog(this);
		}
		if (mVoice != null) {
			ShareEntity shareEntity = ShareVoiceUtil.createShareItem(this,
					mVoice);
			// The drawing cache is enabled so the cover's rendered bitmap can go into the share
			// entity.
			cover.setDrawingCacheEnabled(true);
			shareEntity.imgBitmap = cover.getDrawingCache();
			ShareTool shareTool = new ShareTool(this, shareEntity);
			shareDialog.setShareEnity(shareTool);
			shareDialog.setVoice(mVoice);
		}
		// The content type and show run even when no voice is loaded, so the dialog opens without
		// share content in that case.
		shareDialog.setShareContentType(1);
		shareDialog.show();

	}

	/**
	 * Saves the network cover first, under the MD5.a name of the 640 cover URL, so showVoice can
	 * display it offline later. A downloadStatus of 0 or 3 starts the download; 1 and 2 only show
	 * a toast.
	 */
	private void download() {
		UMengLogUtil.clickDownloadVoice(this);
		if (mVoice != null) {
			if (coverCache != null && mVoice.cover != null) {
				FileUtils.saveBitmapAsync(MD5.a(mVoice.cover.getX640()
						.getBytes()) + ".png", coverCache,
						new FileUtils.FileOpreationCallBack() {
							@Override
							public void onResult(boolean isSuccess, String msg) {
							}
						});
			}
			if ((mVoice.downloadStatus == 0)
					|| (mVoice.downloadStatus == 3)) {
				// 真正开始下载
				startDownload();
			} else if (mVoice.downloadStatus == 1) {
				ToastUtils.show(getApplicationContext(),
						getString(R.string.download_has_downloaded));
			} else if (mVoice.downloadStatus == 2) {
				ToastUtils.show(getApplicationContext(),
						getString(R.string.download_start));
			}

		}

	}

	private void startDownload() {
		// A discount of 0 pays through PayUtils.pay behind a loading dialog and downloads on
		// success; any other discount goes through getPayinfo. getPayinfo does not change the
		// discount, so only one of the two ifs runs.
		if (mVoice.getDiscount() != 0) {
			getPayinfo();
		}
		if (mVoice.getDiscount() == 0) {
			if (LoadingDialog == null)
				LoadingDialog = DialogUtils.showLoadingDialogNoneBg(this);
			LoadingDialog.show();
			PayUtils.pay(this, mVoice.getId(), new PayUtils.OnPayListener() {
				@Override
				public void onSuccess() {
					mVoice.setIsBought(true);
					addCommentFragment.updateVoice(mVoice);
					DownloadUtils.download(getApplicationContext(), mVoice);
				}

				@Override
				public void onFinish() {
					if (LoadingDialog != null)
						LoadingDialog.dismiss();
				}
			}, 0);
		}
	}

	/**
	 * Marks the voice bought, passes it to the comment fragment so commenting opens up, and starts
	 * the download.
	 */
	private void startDown() {
		mVoice.setIsBought(true);
		addCommentFragment.updateVoice(mVoice);
		DownloadUtils.download(getApplicationContext(), mVoice);
	}

	/**
	 * Runs only after goods info has loaded. A bought voice downloads directly, a balance below
	 * the price opens the low-balance dialog, and otherwise payAndCheckBalacne charges and
	 * startDown runs on success.
	 */
	private void payToDown() {
		if(!isGetPayInfo){
			if (LoadingDialog != null && LoadingDialog.isShowing())
				LoadingDialog.dismiss();
			return;
		}
		if (mVoice.isBought()) {
			DownloadUtils.download(getApplicationContext(), mVoice);
		} else {

			if (AccountUtils.isBalanceLess(mVoice.price)) {
				PayUtils.showBalanceLessDialog(ScenicStoryActivity.this,
						mVoice.price, mVoice.getDiscount());
			} else {
				PayUtils.payAndCheckBalacne(this, mVoice.getId(),
						new PayUtils.OnPayListener() {
							@Override
							public void onSuccess() {
								startDown();
							}

							@Override
							public void onFinish() {
								if (LoadingDialog != null)
									LoadingDialog.dismiss();
							}
						}, mVoice.price, mVoice.getDiscount());
			}
		}
	}

	/**
	 * A voice that is the user's own skips payment. Otherwise the loaded goods info sets the
	 * bought flag before payToDown decides, and onfinish shows a server-error toast only if the
	 * info never arrived.
	 */
	private void getPayinfo() {
		if (mVoice.getIsMine()) {
			startDown();
		} else {
			if (LoadingDialog == null)
				LoadingDialog = DialogUtils.showLoadingDialogNoneBg(this);
			LoadingDialog.show();
			PayUtils.getGoodesInfo(getApplicationContext(), mVoice.getId(),
					new PayUtils.OnGetGoodesInfoListener() {

						@Override
						public void onSuccess(GoodInfo result) {
							if (result != null) {
								mVoice.bought = result.getBought();
								// The returned balance is stored on the current user before
								// payToDown checks whether the balance is too low.
								LoginManager.getUser().money = result.getMoney();
								isGetPayInfo = true;

								if (LoadingDialog != null
										&& LoadingDialog.isShowing())
									LoadingDialog.dismiss();
								payToDown();
							}
						}

						@Override
						public void onFailure() {
						}

						@Override
						public void onfinish() {
							if (LoadingDialog != null
									&& LoadingDialog.isShowing())
								LoadingDialog.dismiss();
							if (!isGetPayInfo) {
								ToastUtils
										.show(getApplicationContext(),
												getString(R.string.error_server_exception));
							}
						}
					});
		}
	}

	/**
	 * Events for other voices are ignored. Status 1 stops the animation and checks the download
	 * box, 2 starts the repeating animation, and 3 shows a toast and resets the box; other
	 * statuses do nothing.
	 */
	public void onEvent(DownloadEvent event) {// 下载状态
		if (mVoice != null && event != null
				&& event.voiceId.equals(mVoice.getId())) {
			switch (event.status) {
			case 1:
				Toast.makeText(this, "下载成功!", Toast.LENGTH_SHORT).show();
				showDownloadSuccess();
				break;
			case 2:
				showDownloadingAnim();
				break;
			case 3:
				Toast.makeText(this, "下载失败,请重试!", Toast.LENGTH_SHORT).show();
				download.setChecked(false);
				download.clearAnimation();
				break;
			}
		}
	}

	private void showDownloadingAnim() {
		Animation animationSet = AnimationUtils.loadAnimation(this,
				R.anim.scenic_story_dowload);
		// Repeats until showDownloadSuccess or a failure event clears it.
		animationSet.setRepeatCount(Animation.INFINITE);
		if (download != null)
			download.startAnimation(animationSet);
	}

	private void showDownloadSuccess() {
		download.clearAnimation();
		downloaded();
	}

	/**
	 * The one place that marks the voice downloaded; the download click handler reads isDownloaded
	 * to undo the click's toggle.
	 */
	private void downloaded() {
		isDownloaded = true;
		download.setChecked(true);
	}

	/**
	 * Finds and sets up the comment panel on first use, with the current blurred backdrop, then
	 * slides it in and fades the back layer in over 300 ms. isShowComment turns true only when the
	 * slide ends, so a back press during the slide does not close the panel.
	 */
	private void showComment() {// 评论界面
		if (layoutCommentContainer == null) {
			layoutCommentContainer = (AdditionalOfVoiceView) findViewById(R.id.scenic_story_comment_container);
			layoutCommentContainer.setVoice(mVoice);
			layoutCommentContainer.setBgBlur(bluredBm == null ? null : bluredBm.get());
		}
		if (ivBackLayer == null) {
			ivBackLayer = findViewById(R.id.scenic_story_back_layer);
		}

		layoutCommentContainer.setVisibility(View.VISIBLE);
		layoutCommentContainer.setOnFeedbackListener(this);
		if (animShowComment == null) {
			animShowComment = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.slide_in_bottom);
			animShowComment.setInterpolator(new DecelerateInterpolator());
			animShowComment
					.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationEnd(Animation animation) {
							isShowComment = true;
						}
					});
		}
		layoutCommentContainer.startAnimation(animShowComment);
		ivBackLayer.setVisibility(View.VISIBLE);
		AnimUtils.setAlpha(ivBackLayer, 300L, 0f, 1f,
				new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
	}

	private void hideComment() {
		// Cleared before the slide starts, so back presses during it go to the next case.
		isShowComment = false;
		if (animHideComment == null) {
			animHideComment = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.slide_out_bottom);
			animHideComment
					.setInterpolator(new AccelerateDecelerateInterpolator());
			animHideComment
					.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
							// Refetches the voice as the panel starts to slide out, so the main
							// screen is redrawn from fresh server data.
							getVoice(mVoice.getId());
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationEnd(Animation animation) {
							layoutCommentContainer.setVisibility(View.GONE);
						}
					});
		}
		layoutCommentContainer.startAnimation(animHideComment);
		ivBackLayer.setVisibility(View.VISIBLE);
		// The back layer fades from 1 to 0 over 300 ms and is hidden when the fade ends.
		AnimUtils.setAlpha(ivBackLayer, 300L, 1f, 0f,
				new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						ivBackLayer.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
	}

	@Override
	public void showAddComment() {
		UMengLogUtil.showCommentWindow(this);
		CommonUtils.toggleSoftKeyborad(this);
		if (layoutAddComment == null) {
			layoutAddComment = (LinearLayout) findViewById(R.id.scenic_story_add_comment_container);
		}
		layoutAddComment.setVisibility(View.VISIBLE);
		if (animShowAddComment == null) {
			animShowAddComment = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.slide_in_bottom);
			animShowAddComment.setInterpolator(new DecelerateInterpolator());
			animShowAddComment
					.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationEnd(Animation animation) {
							isShowAddComment = true;
							if (addCommentFragment != null)
								addCommentFragment.focusInput();
						}
					});
		}
		layoutAddComment.startAnimation(animShowAddComment);
	}

	@Override
	public void hideAddComment() {
		// Any exception from hiding the keyboard is swallowed, so the panel still closes.
		try {
			CommonUtils.hideSoftKeyborad(this);
		} catch (Exception e) {
		}
		isShowAddComment = false;
		layoutAddComment.setVisibility(View.GONE);
	}

	@Override
	public void hideCommentList() {
		hideComment();
	}

	@Override
	public void close() {
		hideComment();
	}

	@Override
	public void add() {
		showAddComment();
	}

	@Override
	public void onComment(Comment comment) {
		if (layoutCommentContainer == null) {
			layoutCommentContainer = (AdditionalOfVoiceView) findViewById(R.id.scenic_story_comment_container);
			layoutCommentContainer.setVoice(mVoice);
		}
		if (comment.get_id() != null && !comment.get_id().isEmpty()
				&& comment.voice_id != null)
			layoutCommentContainer.addComment(comment);

	}

	@Override
	public void addCommet(Comment comment) {
		if (layoutCommentContainer == null) {
			layoutCommentContainer = (AdditionalOfVoiceView) findViewById(R.id.scenic_story_comment_container);
			layoutCommentContainer.setVoice(mVoice);
			layoutCommentContainer.setBgBlur(bluredBm == null ? null : bluredBm.get());
		}
		layoutCommentContainer.addComment(comment);
	}

	@Override
	public void onBackPressed() {
		if(mCardView.getVisibility() == View.VISIBLE
				&& mCardView.back() ){
			mCardView.hideWithAnimation();
		}else if (isShowAddComment) {
			hideAddComment();
		} else if (isShowComment) {
			hideComment();
		} else {
			if (lrcContainer != null
					&& lrcContainer.getVisibility() == View.VISIBLE) {
				lrcContainer.setVisibility(View.INVISIBLE);
			} else {
				finish();
			}
		}

	}

	/**
	 * For example, a length of 120 gives RandomUtils.random(30, 110), or an upper bound of 40 in
	 * debug builds; a length of 30 or less gives -100. With the 40-second check in
	 * updatePlayProgress, voices from 31 to 39 seconds get an anchor but never request a card.
	 */
	private int getCardAnchor() {
		int commonAnchor = mVoice.length - 10;
		return mVoice.length > 30 ? RandomUtils.random(
				30,
				Constants.DEBUG_MODEL ? 40 : commonAnchor)
				: -100;
	}

	private void showCard(Card card) {
		mCardView.displayCard(card);
		mCardView.setVoice_id(mVoice.getId());
		mCardView.showWithAnimation();
	}

	/**
	 * Requests only for a logged-in user; a returned card is shown when it has a title and got
	 * equals 0.
	 */
	private void getCard() {
		if (LoginManager.isLogin() && LoginManager.getUser() != null) {
			String url = ApiBuilderNew.getApiCardForVoice(LoginManager
					.getUser().get_id(), mVoice.getId());
			Log.v("=====getCard", "播放界面获取掉落卡片信息");
			FHttpClient.get(url, null, new JsonResponseHandler<Card>(Card.class) {
				@Override
				public void onSuccess(Card result) {
					if (result != null && result.getTitle() != null
							&& result.got == 0) {
						showCard(result);
					}
				}
			});
		}
	}

	private boolean isGetCard(int position) {
		// Integer division to whole seconds, so every progress update within that second matches;
		// for example, positions 45000 to 45999 match anchor 45, and hasRequestCard keeps it to
		// one request.
		return position / 1000 == cardAnchor;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the guarded registration in onCreate; the network cover is recycled once the
		// screen is gone.
		EventBus.getDefault().unregister(this);
		if (coverCache != null) {
			coverCache.recycle();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// XOR is true when the login state now differs from the onCreate snapshot; the voice is
		// then refetched by whichever id is available.
		if (isLogin ^ LoginManager.isLogin()) {
			if (mVoice != null) {
				getVoice(mVoice.getId());
			} else {
				getVoice(voiceId);
			}
		}
	}
}
