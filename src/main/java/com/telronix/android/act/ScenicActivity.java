/*
 * Shows one scenic spot: a list of its voices under a collapsing header with cover, title and a
 * link to a related area, plus share, map and player shortcuts. onCreate injects views and builds
 * the list, footer and header holder. Once the presenter is attached, attachPresenter reads the
 * intent and asks the ScenicUiCallback for the scenic and its first page of voices. Results come
 * back through showScenic, showVoices, showNoVoice and removeFooter, and list paging requests
 * further pages while hasMore is set. EventBus play and voice events keep the play-state views and
 * list rows current.
 */
package com.telronix.android.act;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.adapter.VoiceAdapter2;
import com.telronix.android.config.AppSettings;
import com.telronix.android.entity.Place;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.mvp.presenter.ScecnicPresenter;
import com.telronix.android.mvp.ui.ScenicUi;
import com.telronix.android.mvp.ui.callback.ScenicUiCallback;
import com.telronix.android.task.VoiceLoadTask;
import com.telronix.android.util.ActivityLauncher;
import com.telronix.android.util.DimenUtils;
import com.telronix.android.util.Events.PlayEvent;
import com.telronix.android.util.Events.VoiceEvent;
import com.telronix.android.util.ImageOptionsFactory;
import com.telronix.android.util.MapUtil;
import com.telronix.android.util.PlayerStateHolder.PlayerManager;
import com.telronix.android.util.RequestSigner;
import com.telronix.android.util.ShareHelper.ShareItemsAdapter;
import com.telronix.android.util.TraceSettings;
import com.telronix.android.util.VoiceStore;
import com.telronix.android.views.BlurListView;
import com.telronix.android.views.CompoundTextView;
import com.telronix.android.views.PageableListView;
import com.telronix.android.views.PlayStateView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.beldania.android.mvp.Presenter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ScenicActivity extends BaseActivity implements ScenicUi {

	/**
	 * Set through setUiCallback and null until then, which is why initPresenter checks it.
	 */
	ScenicUiCallback uiCallback;
	VoiceAdapter2 adapter;

	@InjectView(R.id.iv_actionBar_left)
	ImageView ivBack;

	@InjectView(R.id.iv_share)
	ImageView mShare;

	@InjectView(R.id.listView)
	BlurListView listView;

	@InjectView(R.id.iv_scenic_location)
	ImageView ivLoaction;

	@InjectView(R.id.layout_empty)
	LinearLayout layoutEmpty;

	@InjectView(R.id.iv_empty)
	ImageView ivEmpty;

	@InjectView(R.id.tv_empty)
	TextView tvEmpty;

	@InjectView(R.id.playStateView)
	PlayStateView playStateView;

	@InjectView(R.id.play_state_scenic_stop)
	LinearLayout play_state_scenic_stop;

	Context context;
	LinearLayout layoutPlayState;
	/**
	 * Accumulates every loaded page in order; the adapter is built over this same list, so
	 * appending and notifying refreshes the rows.
	 */
	private List<Voice> voices = new ArrayList<>();
	private ImageView ivCover;
	ImageView ivCoverBlur;
	private View footerView;
	Scenic scenic;
	boolean useCoverImage = false;
	/**
	 * Page last requested, starting at 1; onPage overwrites it and showVoices compares it with the
	 * page count.
	 */
	int page = 1;
	/**
	 * Cleared once the last page arrives, which stops onPage from requesting more.
	 */
	boolean hasMore = true;

	private ShareDialog shareDialog;
	/**
	 * Filled by fillShareEntity and given a bitmap by the header; the share dialog takes it the
	 * first time it is built.
	 */
	ShareEntity shareEntity = new ShareEntity();

	HeaderViewHolder headerHolder;
	private boolean footerRemoved = false;

	// Number of pages for the given total, 20 items per page
	private int pageCount(int total) {
		// Ceiling division: 45 items gives 45 / 20 = 2 with remainder 5, so 3 pages; 40 gives
		// exactly 2; 0 gives 0.
		int count = total / 20;
		if (total % 20 != 0) {
			count = count + 1;
		}
		return count;
	}

	/**
	 * A null scenic leaves the entity unchanged. The link is the web host, then "scenic", a slash
	 * and the scenic id, and the same link is reused inside the share text.
	 */
	private void fillShareEntity(Scenic scenic) {
		if (scenic != null) {
			shareEntity.setTitle(getString(R.string.scenic_share_title));
			shareEntity.setWechatMomentsTitle(scenic.getTitle());
			shareEntity.setDesc(scenic.getTitle());
			shareEntity.setWechatDesc(scenic.getTitle());
			String link = String.format("%s%s/%s", AppSettings.getConfig()
					.getWeb_host(), "scenic", scenic.get_id());
			shareEntity.setLink(link);
			shareEntity.setText(String.format("分享景点: %s @ExampleGuide %s",
					scenic.getTitle(), link));
			shareEntity
					.setImgUrl("http://cover.example/bg_scenic_header.png");
			RequestSigner.log(getClass().getSimpleName() + "shareItem:"
					+ shareEntity.toString());
		}
	}

	private void preloadVoices(List<Voice> datas) {
		// Each newly arrived page goes to a VoiceLoadTask; its completion callback does nothing,
		// so nothing here waits on it.
		new VoiceLoadTask(datas, new VoiceLoadTask.Callback() {

			@Override
			public void onPostExecute() {
			}
		}).execute();
	}

	/**
	 * Cancels the callback's in-flight request; called on back, home and destroy, and does nothing
	 * before a callback is set.
	 */
	private void initPresenter() {
		if (uiCallback != null) {
			uiCallback.cancelRequest();
		}
	}

	/**
	 * EXTRA_SCENIC takes precedence: with a full scenic the share data and header are filled at
	 * once and only voices are fetched; with just EXTRA_SCENIC_ID both the scenic and its voices
	 * are requested and the header waits for showScenic. Needs headerHolder from onCreate and a
	 * set uiCallback. With no extras or neither key, nothing loads.
	 */
	private void attachPresenter() {

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("EXTRA_SCENIC")) {
				scenic = bundle.getParcelable("EXTRA_SCENIC");
				fillShareEntity(scenic);
				headerHolder.bindScenic(scenic);
				uiCallback.getScenicVoice(scenic.get_id(), page);
			} else if (bundle.containsKey("EXTRA_SCENIC_ID")) {
				String scenicId = bundle.getString("EXTRA_SCENIC_ID");
				uiCallback.getScenic(scenicId);
				uiCallback.getScenicVoice(scenicId, page);
			}
		}
	}

	/**
	 * Wires the list: footer, header from HeaderViewHolder, adapter over voices, blur and
	 * action-bar views, paging and alpha listeners, and the initial play-state views. It uses the
	 * injected fields, so it must run after ButterKnife.inject.
	 */
	private void registerExitReceiver() {
		layoutPlayState = (LinearLayout) findViewById(R.id.layout_state);
		footerView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.layout_footer, null);

		/**
		 * Header view
		 */
		headerHolder = new HeaderViewHolder(ScenicActivity.this);
		View headerView = headerHolder.getRootView();

		ivCover = (ImageView) findViewById(R.id.iv_actionbar_bg);
		ivCoverBlur = (ImageView) findViewById(R.id.iv_actionbar_bg_blur);

		// Footer and header are added before setAdapter, which ListView requires on versions
		// before KitKat.
		listView.addFooterView(footerView);
		listView.addHeaderView(headerView);

		adapter = new VoiceAdapter2(ScenicActivity.this, voices);
		adapter.init();

		listView.setBlurHeaderView(headerHolder.getCoverBlurView(),
				(int) getResources().getDimension(R.dimen.header_dp_50));
		// Below KitKat this 80dp value is replaced with 56dp in the branch further down.
		listView.setActionBarView(ivCover, DimenUtils.dp2px(getApplicationContext(), 80));
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);

		layoutPlayState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the player for PlayerManager's current voice and closes this screen.
				ActivityLauncher.openPlayer(ScenicActivity.this,
						PlayerManager.currentVoice.getId());
				finish();
			}
		});

		// Below KitKat the top margins are cleared and the action-bar background shrinks to 56dp.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			((RelativeLayout.LayoutParams) ivBack.getLayoutParams()).topMargin = 0;
			((RelativeLayout.LayoutParams) ivLoaction.getLayoutParams()).topMargin = 0;
			((RelativeLayout.LayoutParams) layoutPlayState.getLayoutParams()).topMargin = 0;
			((RelativeLayout.LayoutParams) mShare.getLayoutParams()).topMargin = 0;
			// ivCoverBlur is given this same params object, so both action-bar backgrounds share
			// the 56dp height.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCover
					.getLayoutParams();
			layoutParams.height = DimenUtils.dp2px(getApplicationContext(), 56);

			listView.setActionBarView(ivCover,
					DimenUtils.dp2px(getApplicationContext(), 56));
			ivCoverBlur.setLayoutParams(layoutParams);
		}

		listView.setOnPageableListener(new PageableListView.OnPageableListener() {

			@Override
			public void onPage(int page) {

				if (scenic == null) {
					return;
				}
				ScenicActivity.this.page = page;
				// On the id-only path a page is dropped until showScenic has set scenic. The page
				// number is stored even when no fetch follows.
				if (hasMore) {
					uiCallback.getScenicVoice(scenic.get_id(), page);
				}
			}
		});

		listView.setOnAlphaChangeListener(new BlurListView.OnAlphaChangedListner() {

			@Override
			public void onAlphaChanged(float alphaRatio) {
				headerHolder.applyAlpha(alphaRatio);
			}
		});

		// Initial play state: playing starts the animated indicator, paused shows the stop entry
		// instead, and any other status leaves both as the layout defines them; onEvent(PlayEvent)
		// updates them afterwards.
		if (PlayerManager.playStatus
				.equals(PlayStatus.PLAYING)) {
			playStateView.start();
			layoutPlayState.setVisibility(View.VISIBLE);
		}
		
		if (PlayerManager.playStatus
				.equals(PlayStatus.PAUSED)) {
			layoutPlayState.setVisibility(View.INVISIBLE);
			play_state_scenic_stop.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Owns the list header: inflates its own layout, injects its views and keeps the activity so
	 * bindScenic can reach the activity's scenic, share entity, list and share button.
	 */
	public static class HeaderViewHolder {
		@InjectView(R.id.iv_scenic_cover)
		ImageView ivScenicCover;
		@InjectView(R.id.iv_scenic_cover_blur)
		ImageView ivScenicCoverBlur;
		@InjectView(R.id.tv_scenic_title)
		CompoundTextView tvScenicTitle;
		@InjectView(R.id.tv_scenic_count)
		CompoundTextView tvScenicCount;
		@InjectView(R.id.tv_voice_count)
		TextView tvVoiceCount;
		@InjectView(R.id.btn_download)
		TextView btnDownload;
		@InjectView(R.id.pb_loading)
		ProgressBar pbLoading;
		final ScenicActivity activity;

		public HeaderViewHolder(ScenicActivity activity) {
			this.activity = activity;

			// Inflated without a parent because the list adds it as a header view; injection must
			// follow inflation.
			rootView = LayoutInflater.from(activity.getApplicationContext())
					.inflate(R.layout.layout_sceine_header, null);
			ButterKnife.inject(this, rootView);

			setupTitle();
		}

		private void setupTitle() {
			tvScenicTitle.setIcon(0);
		}

		private View rootView;

		public ImageView getCoverBlurView() {
			return ivScenicCoverBlur;
		}

		public void applyAlpha(float alphaRatio) {
			// Title and count fade as the list scrolls: a ratio of 0.25 leaves alpha 0.75, and a
			// ratio of 1 hides them.
			tvScenicTitle.setAlpha(1.0f - alphaRatio);
			tvScenicCount.setAlpha(1.0f - alphaRatio);
		}

		/**
		 * Reads title, beacon flag and parent from activity.scenic rather than the argument, so
		 * callers set activity.scenic first, as attachPresenter and showScenic do. A missing or
		 * empty cover uses the default drawable for both the share bitmap and the list blur;
		 * otherwise the cover loads asynchronously and both are set when loading completes.
		 */
		public void bindScenic(Scenic scenic) {
			if (scenic.cover == null || scenic.cover.getX640().isEmpty()) {
				Bitmap bitmap = BitmapFactory.decodeResource(
						activity.getResources(),
						R.drawable.abc_popup_background_mtrl_mult);
				activity.shareEntity.imgBitmap = bitmap;

				activity.listView.setBlurBitmap(BitmapFactory.decodeResource(
						activity.getResources(),
						R.drawable.abc_popup_background_mtrl_mult));
			} else {
				DisplayImageOptions options = ImageOptionsFactory
						.create(R.drawable.abc_popup_background_mtrl_mult);
				ImageLoader.getInstance().displayImage(scenic.cover.getX640(),
						ivScenicCover, options,
						new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						activity.shareEntity.imgBitmap = loadedImage;
						((ImageView) view).setImageBitmap(loadedImage);

						if (TextUtils.isEmpty(loadedImage.toString())) {
							activity.listView
									.setBlurBitmap(BitmapFactory.decodeResource(
											activity.getResources(),
											R.drawable.abc_popup_background_mtrl_mult));
						} else {
							activity.listView.setBlurBitmap(loadedImage);
						}
					}

				});

			}
			tvScenicTitle.setText(activity.scenic.getTitle());
			tvScenicTitle
					.setIcon(activity.scenic.hasFishBeacon() ? R.drawable.icon_header_fishbeacon
							: 0);
			// Types 1 and 3 hide the count view; type 2 shows the parent's title with arrow and
			// area icons, but without a parent returns early so the share button is not made
			// visible; other types leave the count view as it is.
			switch (scenic.getType()) {
			case 1:
			case 3:
				tvScenicCount.setVisibility(View.GONE);
				break;
			case 2:
				if (activity.scenic.parent != null) {
					tvScenicCount
							.setText(activity.scenic.parent.getTitle());
					tvScenicCount.setDrawables(
							R.drawable.icon_goto_arrow_light, 0,
							R.drawable.icon_area, 0);
				} else {
					return;
				}

				break;
			default:
				break;
			}
			activity.mShare.setVisibility(View.VISIBLE);
		}

		public View getRootView() {
			return rootView;
		}

		@OnClick(R.id.tv_scenic_count)
		public void onClickScenicCount() {
			// Type 1 opens the sub-scenic list with this scenic, type 2 with a parent opens the
			// area screen by the parent's id, and anything else does nothing. Each opening is
			// tracked with the context set in onCreate.
			if (activity.scenic != null) {
				Bundle data = new Bundle();
				if (activity.scenic.getType() == 1) {
					data.putParcelable("EXTRA_SCENIC", activity.scenic);
					activity.openActivityWithBundle(SubScenicActivity.class,
							data);
					TraceSettings.Analytics.trackSubScenic(activity.context);
				} else if (activity.scenic.getType() == 2 && activity.scenic.parent != null) {
					data.putString("EXTRA_SCENIC_ID", activity.scenic.parent.get_id());
					activity.openActivityWithBundle(ScenicAreaActivity.class,
							data);
					TraceSettings.Analytics.trackScenicArea(activity.context);
				}
			}
		}
	}

	private void showEmptyView() {
		// The 300dp top margin places the empty hint below the header.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutEmpty
				.getLayoutParams();
		layoutParams.topMargin = DimenUtils
				.dp2px(ScenicActivity.this, 300);
		layoutEmpty.setVisibility(View.VISIBLE);
		ivEmpty.setBackgroundResource(R.drawable.default_empty);
		tvEmpty.setText(getString(R.string.hint_empty_voice));
	}

	public void setCallback(ScenicUiCallback callback) {
		uiCallback = callback;
	}

	@Override
	public Presenter createPresenter() {
		return new ScecnicPresenter(getApplicationContext(), this);
	}

	@Override
	public void onPresenterAttached() {
		attachPresenter();
	}

	@Override
	public void showNoVoice() {
		// Shows the empty view only while nothing has loaded, so an empty later page keeps the
		// existing rows.
		if (voices.isEmpty()) {
			RequestSigner.log("scenic showNoVoice data.isEmpty");
			showEmptyView();
		}
	}

	@Override
	public void showVoices(List<Voice> data, int count) {
		// hasMore is reset on every call. Example: a count of 45 gives 3 pages, so the reply to
		// page 3 clears hasMore and drops the footer. A count of 0 gives 0 pages, which never
		// equals page, so hasMore stays set; null data changes nothing else.
		hasMore = true;
		if (data != null) {
			if (page == pageCount(count)) {
				hasMore = false;
				removeFooter();
			}
			voices.addAll(data);
			preloadVoices(data);
			adapter.setTotal(count);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void removeFooter() {
		if (footerView != null) {
			footerRemoved = true;
			listView.removeFooterView(footerView);
		}
	}

	@Override
	public void showScenic(Scenic scenic) {
		RequestSigner.log(getClass().getSimpleName()
				+ "showScenic:" + scenic.toString());
		this.scenic = scenic;
		fillShareEntity(scenic);
		headerHolder.bindScenic(this.scenic);
	}

	@OnClick(R.id.iv_actionBar_left)
	public void onClickBack() {
		initPresenter();
		finish();
	}

	@OnClick(R.id.play_state_scenic_stop)
	public void onClickGoPlayerActivityStop() {
		// Same action as tapping the playing indicator: opens the player for PlayerManager's
		// current voice and finishes.
		ActivityLauncher.openPlayer(ScenicActivity.this,
				PlayerManager.currentVoice.getId());
		finish();
	}

	@OnClick(R.id.iv_scenic_location)
	public void onClickLocation() {
		// Does nothing until a scenic is known; otherwise copies its title, address and
		// coordinates into a Place for the map.
		if (scenic != null) {
			Place place = new Place();
			place.setPlacename(scenic.getTitle());
			place.setAddress(scenic.getAddress());
			place.lat = scenic.location.lat;
			place.lng = scenic.location.lng;

			MapUtil.openMap(ScenicActivity.this, place);
			TraceSettings.Analytics.trackScenicLocation(ScenicActivity.this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout is set before injection, injection before registerExitReceiver
		// uses the injected views, and registerExitReceiver builds the headerHolder that
		// attachPresenter needs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_scenic);

		// Registration lets the onEvent methods receive voice and play events.
		EventBus.getDefault().register(this);
		ButterKnife.inject(this);
		setTransparentStatusBar();
		context = ScenicActivity.this;
		registerExitReceiver();

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		SmartOfflineActivity.reset();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("====", "onDestroy");
		// Cancels the callback's pending request when the screen goes away.
		initPresenter();
	}

	public void onEvent(VoiceEvent event) {
		if (event != null) {
			// Only type 1 is handled: the event data is merged into voices and the adapter through
			// VoiceStore; null events and other types are ignored.
			switch (event.type) {
			case 1:
				VoiceStore.updateVoice(event.data, voices, adapter);
				break;

			default:
				break;
			}
		}
	}

	public void onEvent(PlayEvent event) {
		int status = event.getStatus();

		// 0 shows the playing indicator, 1 stops it and shows the stop entry, and any other status
		// hides both.
		switch (status) {
		case 0://PLAY
			layoutPlayState.setVisibility(View.VISIBLE);
			play_state_scenic_stop.setVisibility(View.INVISIBLE);
			playStateView.start();
			break;
		case 1://PAUSE
			playStateView.stop();
			layoutPlayState.setVisibility(View.INVISIBLE);
			play_state_scenic_stop.setVisibility(View.VISIBLE);
			break;
		default:
			layoutPlayState.setVisibility(View.INVISIBLE);
			play_state_scenic_stop.setVisibility(View.INVISIBLE);
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home cancels and finishes like the back button, then still passes the item to the
		// superclass.
		case android.R.id.home:
			initPresenter();
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@OnClick(R.id.iv_share)
	public void share() {
		// The dialog is built once, so it keeps the share entity and adapter from the first tap;
		// later taps only reshow it when it is hidden.
		if (shareDialog == null) {
			shareDialog = new ShareDialog(this);
			if (useCoverImage) {
				shareEntity.setImgUrl(scenic.cover.getX640());
			}
			ShareItemsAdapter adapter = new ShareItemsAdapter(this, shareEntity);
			shareDialog.setAdapter(adapter);
			shareDialog.setupViews();
		}
		if (!shareDialog.isDialogVisible()) {
			shareDialog.setShareMode(4);
			shareDialog.showDialog();
		}
	}

	@Override
	public void setUiCallback(Object UICallback) {
		// The cast is unchecked; an object of any other type throws ClassCastException.
		setCallback((ScenicUiCallback) UICallback);
	}

}
