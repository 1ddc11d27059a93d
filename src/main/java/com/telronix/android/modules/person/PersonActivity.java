/*
 * Shows one person's profile header above a paged list of that person's voice items, with a share
 * dialog and a small play-state indicator. When getExtraData receives the person id it starts two
 * requests: getPerson stores mPerson and fills the header, and requestData/getData loads voice
 * pages into the base class's data list. The voice request's onFinish hides the placeholders,
 * shows the share button, removes the footer and syncs the indicator with PlayUtils. After that,
 * PlayStateEvent posts arrive through EventBus at onEvent, between the register in onCreate and
 * the unregister in onDestroy. Scrolling the header drives the arc and avatar animation in
 * onScrollChanged.
 */
package com.telronix.android.modules.person;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.base.BaseListActivity;
import com.telronix.android.common.adapter.VoiceAdapter;
import com.telronix.android.common.async.AsyncBlurTask;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.Person;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.Voice;
import com.telronix.android.entity.VoiceList;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.Logs;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.event.PlayStateEvent;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.views.ArcLayout;
import com.telronix.android.views.PageableListView;
import com.telronix.android.views.PlayStateCustomView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.beldania.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

public class PersonActivity extends BaseListActivity<Voice> implements View.OnClickListener {

	/**
	 * Bundle key for the person id; getExtraData only reads it while mPersonId is still null.
	 */
	public static final String EXTRA_PERSON_ID = "EXTRA_PERSON_ID";

	private String mPersonId;

	private Person mPerson;

	private LinearLayout llPreLoadingHeader;

	private LinearLayout llPreLoadingVoice;

	private LinearLayout layoutHeader;

	private LinearLayout layoutNickName;

	private LinearLayout layoutAncient;

	private ArcLayout layoutArc;

	private TextView tvDivision;

	private TextView tvName;

	private TextView tvAge;

	private TextView tvNickName;

	private TextView tvAncient;

	private ImageView ivBack;

	private ImageView ivShare;

	private ImageView ivAvatar;

	private ImageView ivAvatarBg;

	private View header;

	private View footer;

	private ShareDialog mShareDialog;

	private ShareEntity shareEntity = new ShareEntity();

	private DisplayImageOptions optionsAvatar;

	private PlayStateCustomView pscvPlayStatePerson;

	private RelativeLayout rlPlayStateClick;

	/**
	 * Total count from the last voice-list response, shown in the share description; it stays 0
	 * until a response with items arrives.
	 */
	private int voiceTotal = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_person);
		EventBus.getDefault().register(this);
		// initViews builds the list, header and footer; initView then binds the activity-level
		// views, including rlPlayStateClick, which onEvent and getData later use.
		initViews();
		initView();
		setStatusBarTranslucent();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void getExtraData(Bundle bundle) {
		// The null check on mPersonId makes repeated calls do nothing, so the person and the first
		// voice page are each requested only once.
		if (bundle != null && bundle.containsKey(EXTRA_PERSON_ID) && mPersonId == null) {
			mPersonId = bundle.getString(EXTRA_PERSON_ID);
			getPerson(mPersonId);
			requestData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_share:
			share();
			break;
		case R.id.iv_back:
			back();
			break;
		case R.id.rl_play_state_click:
			// Opens the player on whatever voice PlayUtils reports as currently playing.
			SkipUtils.skipToPlayer(PersonActivity.this, PlayUtils.playingVoice);
			break;
		case R.id.tv_nickname:
			// getMaxLines exists only from API 16, so older devices skip the toggle.
			if (Build.VERSION.SDK_INT >= 16) {
				// Tapping toggles between 1 and 99 lines and collapses the other text, so at most
				// one of the two is expanded.
				tvNickName.setMaxLines(tvNickName.getMaxLines() == 1 ? 99 : 1);
				tvAncient.setMaxLines(1);
			}
			break;
		case R.id.tv_ancient:
			if (Build.VERSION.SDK_INT >= 16) {
				tvAncient.setMaxLines(tvAncient.getMaxLines() == 1 ? 99 : 1);
				tvNickName.setMaxLines(1);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Back first dismisses an open share dialog; only a second press finishes the activity.
	 */
	private void back() {
		if (mShareDialog != null && mShareDialog.isShowing()) {
			mShareDialog.cancel();
		} else {
			finish();
		}
	}

	private void share() {

		// Sharing is ignored until getPerson has stored mPerson, because the dialog needs the
		// person's name and id.
		if (mPerson != null)
			showShareDialog();
	}

	private void showShareDialog() {

		// The entity and dialog are filled only on the first call, so later calls reuse the same
		// title, link and voiceTotal.
		if (mShareDialog == null) {
			mShareDialog = new ShareDialog(PersonActivity.this);
			shareEntity.setTitle(getString(R.string.share_person_title, mPerson.getName()));
			// With an avatar, its source URL is shared; otherwise a fixed image URL and a bundled
			// bitmap are used. onLoadingComplete may also assign imgBitmap.
			if (mPerson.avatar != null) {
				shareEntity.setImgUrl(mPerson.avatar.getSource());
			} else {
				shareEntity.setImgUrl("http://avatar.telronix.com/avatar_person.png");
				// 获取bitmap
				final Bitmap shareBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_share_person_default);
				shareEntity.imgBitmap = shareBitmap;
			}
			// The web host is joined straight onto "person" with no separator added, e.g. host W
			// and id 42 give "Wperson/42"; the link is empty when no startup config is cached.
			String link = AppCache.hasStartup() ? String.format("%s%s/%s", AppCache.getStartups().getWeb_host(), "person", mPerson.get_id()) : "";
			shareEntity.setLink(link);
			shareEntity.setDesc(getString(R.string.story_num, voiceTotal));
			shareEntity.setText(getString(R.string.share_person, shareEntity.getTitle(), shareEntity.getLink()));
			shareEntity.setWechatDesc(shareEntity.getDesc());

			ShareTool shareTool = new ShareTool(this, shareEntity);
			mShareDialog.setShareEnity(shareTool);
			mShareDialog.removeReport();
		}
		if (!mShareDialog.isShowing()) {
			mShareDialog.setShareContentType(3);
			mShareDialog.show();
		}
	}

	private void initView() {
		pscvPlayStatePerson = (PlayStateCustomView) findViewById(R.id.pscv_play_state_person);
		rlPlayStateClick = (RelativeLayout) findViewById(R.id.rl_play_state_click);
		rlPlayStateClick.setOnClickListener(this);
		pscvPlayStatePerson.initPaint(getResources().getColor(R.color.white),
				getResources().getColor(R.color.play_state_shadows), true);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		ivShare = (ImageView) findViewById(R.id.iv_share);
		ivShare.setOnClickListener(this);
		// The share button stays hidden until the voice request reaches onFinish.
		ivShare.setVisibility(View.GONE);

		ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
		ivAvatarBg = (ImageView) findViewById(R.id.iv_avatar_bg);

		// Below API 19 the top layout is moved to 56dp and the avatar to 66dp, and the back, share
		// and play-state margins are reset to 0; the params are changed in place during onCreate.
		if (android.os.Build.VERSION.SDK_INT < 19) {
			RelativeLayout layoutTop = (RelativeLayout) findViewById(R.id.layout_top);
			RelativeLayout.LayoutParams paramsLayoutTop = (RelativeLayout.LayoutParams) layoutTop.getLayoutParams();
			paramsLayoutTop.topMargin = DisplayUtils.dip2px(getApplicationContext(), 56);
			RelativeLayout.LayoutParams paramsBtnBack = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
			paramsBtnBack.topMargin = 0;
			RelativeLayout.LayoutParams paramsBtnShare = (RelativeLayout.LayoutParams) ivShare.getLayoutParams();
			paramsBtnShare.topMargin = 0;
			RelativeLayout.LayoutParams paramsPsc = (RelativeLayout.LayoutParams) rlPlayStateClick.getLayoutParams();
			paramsPsc.topMargin = 0;
			RelativeLayout.LayoutParams paramsIvAvatar = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
			paramsIvAvatar.topMargin = DisplayUtils.dip2px(getApplicationContext(), 66);
		}
	}

	@Override
	public void initViews() {
		super.initViews();

		// The header is inflated with no parent and added as a list header, so list position 0 is
		// the header row, not a voice.
		header = LayoutInflater.from(this).inflate(R.layout.header_person, null);
		tvName = (TextView) header.findViewById(R.id.tv_name);
		tvAge = (TextView) header.findViewById(R.id.tv_age);
		tvNickName = (TextView) header.findViewById(R.id.tv_nickname);
		tvAncient = (TextView) header.findViewById(R.id.tv_ancient);
		tvNickName.setOnClickListener(this);
		tvAncient.setOnClickListener(this);
		layoutArc = (ArcLayout) header.findViewById(R.id.layout_arc);
		layoutNickName = (LinearLayout) header.findViewById(R.id.layout_nickname);
		layoutAncient = (LinearLayout) header.findViewById(R.id.layout_ancient);
		tvDivision = (TextView) header.findViewById(R.id.tv_division);
		llPreLoadingHeader = (LinearLayout) header.findViewById(R.id.ll_pre_loading_header);
		layoutHeader = (LinearLayout) header.findViewById(R.id.layout_header);
		llPreLoadingVoice = (LinearLayout) header.findViewById(R.id.ll_pre_loading_voice);

		// 设置空页面不可见
		setEmptyable(false);
		// 取消下拉刷新功能
		setRefreshable(false);
		// 不显示水波
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// The footer is added now and taken off in the first voice request's onFinish.
		footer = LayoutInflater.from(this).inflate(R.layout.layout_pager_footer, null);

		mListView.addHeaderView(header);
		mListView.addFooterView(footer);
		mListView.setSelector(R.drawable.transparent_bg);

		// The adapter is given the base class's data list, so items appended by requestSuccess
		// show up in the list.
		adapter = new VoiceAdapter(this, data, R.layout.item_voice_white);
		setAdapter();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracting 1 skips the header; the range check also drops the footer row (pos
				// == data.size()).
				int pos = position - 1;
				if (pos >= 0 && pos < data.size()) {
					SkipUtils.skipToPlayer(getApplicationContext(), data.get(pos));
				}
			}
		});

		mListView.setOnMyScrollListener(new PageableListView.OnMyScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only while the header is the first visible row; its child top turns negative as
				// it scrolls up, e.g. -30 becomes an offset of 30.
				if (mListView.getFirstVisiblePosition() == 0) {
					int top = mListView.getChildAt(0).getTop();
					top = Math.abs(top);
					int topDifference = Math.abs(top - lastTop);
					lastTop = top;
					// Only moves of more than 2px since the last call collapse the expanded texts,
					// so tiny jitter leaves them as they are.
					if (topDifference > 2) {
						hideNickNameAndAncient();
					}
					onScrollChanged(top);
				}
			}
		});

	}

	private int lastTop = 0;

	private boolean scrollToTop = true;

	private void hideNickNameAndAncient() {
		if (Build.VERSION.SDK_INT >= 16) {
			tvAncient.setMaxLines(1);
			tvNickName.setMaxLines(1);
		}
	}

	/*
	 * 滚动时调整动画
	 */
	private void onScrollChanged(int top) {
		// min and max are both 50dp. Offsets above half of that set scrollToTop.
		int min = DisplayUtils.dip2px(getApplication(), 50), max = min;
		if (top > max / 2) {
			scrollToTop = true;
		} else {
			scrollToTop = false;
		}
		// The offset is clamped to max and turned into a 0..1 ratio. For example, at 2x density
		// max is 100px, so top 40 gives 0.4: the avatar shifts -88px in x (-110dp is -220px) and
		// -64px in y (-80dp is -160px), and scales to 1 - 0.65*0.4 = 0.74. Any top of 100 or more
		// gives ratio 1 and scale 0.35.
		float radio = (top > max ? max : top) / (float) max;
		layoutArc.setRadio(radio);
		int avatarMove = -DisplayUtils.dip2px(getApplication(), 110);
		int avatarTop = -DisplayUtils.dip2px(getApplication(), 80);
		ivAvatar.setTranslationX((float) avatarMove * radio);
		ivAvatar.setTranslationY((float) avatarTop * radio);
		float scale = 0.65f;
		ivAvatar.setScaleX(1 - scale * radio);
		ivAvatar.setScaleY(1 - scale * radio);
	}

	@Override
	public void requestData() {
		super.requestData();
		// getData reads pageindex from the base class, so the base requestData runs first.
		getData(mPersonId);
	}

	private void displayPerson(Person person) {
		if (person != null) {
			tvName.setText(person.getName());
			// An empty or null nickname hides its row. This method is the only place that sets
			// these rows, and it never shows a hidden row again.
			if (StringUtils.isEmptyOrNull(person.getNickname())) {
				layoutNickName.setVisibility(View.GONE);
			} else {
				tvNickName.setText(person.getNickname());
			}

			if (StringUtils.isEmptyOrNull(person.getAncient())) {
				layoutAncient.setVisibility(View.GONE);
			} else {
				tvAncient.setText(person.getAncient());
			}
			tvAge.setText(person.getAge(getApplicationContext()));

			// Display options are created once and reused: the default person drawable and a 300dp
			// size.
			if (optionsAvatar == null) {
				optionsAvatar = ImageLoaderUtils.createOptions(R.drawable.ic_default_person,
						DisplayUtils.dip2px(getApplicationContext(), 300));
			}
			if (person.avatar != null) {
				// Loads the x180 avatar. On completion the bitmap becomes the share image, and a
				// blurred copy from AsyncBlurTask becomes the header background.
				ImageLoader.getInstance().displayImage(person.avatar.getX180(), ivAvatar, optionsAvatar,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
								shareEntity.imgBitmap = loadedImage;
								new AsyncBlurTask(getApplicationContext(), new AsyncBlurTask.OnBlurListener() {
									@Override
									public void onSuccess(Bitmap bm) {
										ivAvatarBg.setImageBitmap(bm);
									}
								}).execute(loadedImage);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
			}			
			// The header is revealed and its placeholder hidden only once a person object is
			// received.
			layoutHeader.setVisibility(View.VISIBLE);
			llPreLoadingHeader.setVisibility(View.GONE);
		}
	}

	private void getPerson(String mPersonId) {
		String url = ApiBuilderNew.getApiPerson(mPersonId);
		Logs.i(url);
		Log.v("=====getPerson", "人物信息");
		FHttpClient.get(this, url, null, new JsonResponseHandler<Person>(Person.class) {
			@Override
			public void onSuccess(Person result) {
				// mPerson is stored before display so that share() can build the dialog.
				mPerson = result;
				displayPerson(result);
			}
		});
	}

	/**
	 * Get data
	 * 
	 * @param mPersonId
	 */
	private void getData(String mPersonId) {
		String url = ApiBuilderNew.getApiPersonVoice(mPersonId);
		FRequestParams params = new FRequestParams();
		// Requests page pageindex with 20 items per page.
		params.setPage(pageindex);
		params.setLimit(20);
		Log.v("=====getData", "人物相关语音列表");
		FHttpClient.get(this, url, params, new JsonResponseHandler<VoiceList>(VoiceList.class) {
			@Override
			public void onSuccess(VoiceList result) {
				// voiceTotal and the list are updated only when the response carries an items
				// list.
				if (result != null && result.getItems() != null) {
					voiceTotal = result.getTotal();
					requestSuccess(result.getItems());
				}
			}

			@Override
			public void onFinish() {
				// Hides the voice placeholder, lets the base class finish the request, shows the
				// share button and picks the heading text by whether data is empty.
				super.onFinish();
				llPreLoadingVoice.setVisibility(View.GONE);
				requestFinished();
				ivShare.setVisibility(View.VISIBLE);
				if (data.isEmpty()) {
					tvDivision.setText(R.string.empty_person_voice);
				} else {
					tvDivision.setText(R.string.person_voice);
				}
				// removeFooterView is called on every finish; once the footer is gone, ListView
				// simply returns false.
				if (footer != null) {
					mListView.removeFooterView(footer);
				}

				// The indicator is synced from PlayUtils.playStatus: PLAYING shows it in the true
				// state, PAUSED shows it in the false state, and other statuses leave it
				// untouched.
				if (PlayUtils.playStatus.equals(PlayStatus.PLAYING)) {
					rlPlayStateClick.setVisibility(View.VISIBLE);
					pscvPlayStatePerson.setState(true);
				}
				if (PlayUtils.playStatus.equals(PlayStatus.PAUSED)) {
					rlPlayStateClick.setVisibility(View.VISIBLE);
					pscvPlayStatePerson.setState(false);
				}
			}
		});

	}

	/**
	 * EventBus delivers events here by the onEvent method name. State 0 matches the PLAYING branch
	 * of getData, and states 1 and 3 show the indicator in the false state. Any other state hides
	 * it with INVISIBLE, which keeps its layout space.
	 */
	public void onEvent(PlayStateEvent event) {
		int state = event.getState();

		switch (state) {
		case 0:
			rlPlayStateClick.setVisibility(View.VISIBLE);
			pscvPlayStatePerson.setState(true);
			break;
		case 1:
		case 3:
			pscvPlayStatePerson.setState(false);
			rlPlayStateClick.setVisibility(View.VISIBLE);
			break;

		default:
			pscvPlayStatePerson.setState(false);
			rlPlayStateClick.setVisibility(View.INVISIBLE);
			break;
		}
	}

}
