/*
 * Plays one live camera in a FishVideoPlayerView above a three-page ViewPager for chat,
 * description and ranking. onCreate binds the views and reads the intent extras. A parcelled
 * camera starts playing at once, and both that camera and a bare id start a detail request.
 * updateCamera applies the detail: it re-initialises the player and its list, starts playback only
 * if nothing has played yet, and rebuilds the pager. A response that arrives while the activity is
 * paused is held until onResume. enterFullScreen and back switch the player between a portrait
 * 16:9 box and landscape full screen.
 */
package com.telronix.android.modules.fslive.fsVideoPlayer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.enums.VideoPlayState;
import com.telronix.android.modules.fslive.fsVideoPlayer.PlayerView.FishVideoPlayerView;
import com.telronix.android.modules.fslive.fsVideoPlayer.PlayerView.OnVideoPlayListener;
import com.telronix.android.modules.fslive.fsVideoPlayer.adapter.LivePagerAdapter;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;

import de.greenrobot.event.EventBus;

/**
 * file_name：VideoPlayerActivity.java
 */

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener, OnVideoPlayListener {

    @InjectView(R.id.iv_back)
    ImageView ivBack;

    private TextView tvChat;

    private ImageView ivChatBottom;

    private TextView tvDesc;

    private ImageView ivDescBottom;

    private TextView tvRank;

    private ImageView ivRankBottom;

    public FishVideoPlayerView mVideoView;

    private ViewPager vpView;

    /**
     * Saved by enterFullScreen before the layout params are changed, then used by back to restore
     * the portrait size.
     */
    private int portraitHeight;

    private int portraitWidth;

    private RelativeLayout rlPlayer;

    private String fsCameraId;

    private FsCamera fsCamera;

    public static final String EXTRA_DATA = "FS_CAMERA";

    public static final String EXTRA_ID = "FS_CAMERA_ID";

    public static final String TAG = "VideoPlayerActivity";

    /**
     * Set by initPlay, so updateCamera does not start playback a second time when the parcelled
     * camera already started it.
     */
    boolean isInitPlay = false;

    /**
     * True between onPause and onResume; a detail response arriving then is kept in pendingCamera.
     */
    private boolean isPaused = false;

    /**
     * Holds only the latest response that arrived while paused. A newer one overwrites an older
     * one.
     */
    private FsCamera pendingCamera;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_video);
        ButterKnife.inject(this);
        initView();
        getData();
        // Checking first avoids registering this activity with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.iv_back)
    public void ivBack() {
        this.back();
    }

    private void getData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The two extras are checked separately. If both are present, a detail request goes out
        // for each id.
        if (bundle.containsKey(EXTRA_DATA)) {
            fsCamera = bundle.getParcelable(EXTRA_DATA);
            initPlay(fsCamera);
            // The parcelled camera plays at once, then the fetched detail replaces it through
            // updateCamera.
            getCameraData(fsCamera.get_id());
        }
        if (bundle.containsKey(EXTRA_ID)) {
            fsCameraId = bundle.getString(EXTRA_ID);
            if (fsCameraId != null) {
                getCameraData(fsCameraId);
            }
        }

    }

    private void getCameraData(String fsCameraId) {
        if(fsCameraId != null)
        {
            String url = ApiBuilderNew.getLiveDesc(fsCameraId);
            // Only success is handled. If the request fails, whatever camera is already shown
            // stays.
            FHttpClient.get(url, null, new JsonResponseHandler<FsCamera>(FsCamera.class) {
                @Override
                public void onSuccess(FsCamera result) {
                    if (result != null) {
                        // Applying UI changes while paused is postponed. onResume applies the
                        // stored result.
                        if (isPaused) {
                            pendingCamera = result;
                        } else {
                            updateCamera(result);
                        }
                    }
                }
            });
        }
    }

    private void updateCamera(FsCamera result) {
        this.fsCamera = result;
        // init comes before initList, so the player has the new camera before its side list is
        // built from it.
        mVideoView.init(fsCamera);
        mVideoView.initList(fsCamera);
        if (!isInitPlay)
            initPlay(fsCamera);
        // A new pager adapter is built on every update, so the pages get the new camera.
        initPager();
    }

    private void initPager() {
        LivePagerAdapter livePagerAdapter = new LivePagerAdapter(getSupportFragmentManager(), fsCamera);
        // With three pages, a limit of 3 keeps every page alive while swiping.
        vpView.setOffscreenPageLimit(3);
        vpView.setAdapter(livePagerAdapter);
        vpView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int mIndex = position;
                SetColors(mIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Moving from the starting page 0 to page 1 triggers onPageSelected, which highlights the
        // description tab.
        vpView.setCurrentItem(1);
    }

    private void initPlay(FsCamera fsCamera) {
        mVideoView.init(fsCamera);
        mVideoView.play();
        isInitPlay = true;
    }

    private void initView() {
        initVideoPlayView();
        initViewPager();
    }

    private void initViewPager() {
        tvChat = (TextView) findViewById(R.id.tv_chat);
        tvChat.setOnClickListener(this);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvDesc.setOnClickListener(this);
        tvRank = (TextView) findViewById(R.id.tv_rank);
        tvRank.setOnClickListener(this);
        ivChatBottom = (ImageView) findViewById(R.id.iv_chat_bottom);
        ivChatBottom.setOnClickListener(this);
        ivDescBottom = (ImageView) findViewById(R.id.iv_desc_bottom);
        ivDescBottom.setOnClickListener(this);
        ivRankBottom = (ImageView) findViewById(R.id.iv_rank_bottom);
        ivRankBottom.setOnClickListener(this);

        vpView = (ViewPager) findViewById(R.id.vp_view);
    }

    private void initVideoPlayView() {

        View loadingView = findViewById(R.id.buffering_prompt);
        loadingView.setOnClickListener(this);
        mVideoView = (FishVideoPlayerView) findViewById(R.id.video_view);
        mVideoView.setLoadingView(loadingView);
        mVideoView.setOnVideoPlayListener(this);
        rlPlayer = (RelativeLayout) findViewById(R.id.rl_player);
        rlPlayer.setOnClickListener(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlPlayer.getLayoutParams();
        // The width is cast to int before the integer division. A 1080 width gives 1080/16 = 67,
        // times 9 = 603, not 607.5.
        lp.height = (int) DisplayUtils.getWidth(this) / 16 * 9;
        // The current layout width is passed as it stands, alongside the new 16:9 height.
        mVideoView.setWidthAndHeight(lp.width, lp.height);
        rlPlayer.setLayoutParams(lp);
    }


    /**
     * Index 0 is chat, 1 is description and 2 is ranking. The selected tab gets gray_middle text
     * and a main_color bar, and the others get gray_light text and no bar. Any other index changes
     * nothing.
     */
    private void SetColors(int mIndex) {
        switch (mIndex) {
            case 0:
                tvChat.setTextColor(getResources().getColor(R.color.gray_middle));
                ivChatBottom.setBackgroundResource(R.color.main_color);
                tvDesc.setTextColor(getResources().getColor(R.color.gray_light));
                ivDescBottom.setBackgroundResource(R.color.transparent);
                tvRank.setTextColor(getResources().getColor(R.color.gray_light));
                ivRankBottom.setBackgroundResource(R.color.transparent);
                break;
            case 1:
                tvDesc.setTextColor(getResources().getColor(R.color.gray_middle));
                ivDescBottom.setBackgroundResource(R.color.main_color);
                tvChat.setTextColor(getResources().getColor(R.color.gray_light));
                ivChatBottom.setBackgroundResource(R.color.transparent);
                tvRank.setTextColor(getResources().getColor(R.color.gray_light));
                ivRankBottom.setBackgroundResource(R.color.transparent);

                break;
            case 2:
                tvRank.setTextColor(getResources().getColor(R.color.gray_middle));
                ivRankBottom.setBackgroundResource(R.color.main_color);
                tvChat.setTextColor(getResources().getColor(R.color.gray_light));
                ivChatBottom.setBackgroundResource(R.color.transparent);
                tvDesc.setTextColor(getResources().getColor(R.color.gray_light));
                ivDescBottom.setBackgroundResource(R.color.transparent);
                break;

        }
    }


    @Override
    public void enterFullScreen() {
        // This must be read before the params below become MATCH_PARENT. Otherwise back would
        // restore a height of MATCH_PARENT.
        portraitHeight = rlPlayer.getLayoutParams().height;
        // Integer division again: a height of 603 gives 603/9 = 67, times 16 = 1072.
        portraitWidth = (int) (portraitHeight / 9) * 16;
        this.hideStatusBar();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlPlayer.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        rlPlayer.setLayoutParams(lp);
        // The screen height goes in as the width argument and the screen width as the height, the
        // reverse of the order used by back.
        mVideoView.resetDisplay(DisplayUtils.getHeight(this), DisplayUtils.getWidth(this));
        // The value 1 here and 0 in back mark the landscape and portrait states for the player's
        // controls.
        mVideoView.initContror(1);
        ivBack.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "VideoPlayerActivity onStop");
        super.onStop();

    }

    @Override
    protected void onPause() {
        Log.d(TAG, "VideoPlayerActivity onPause");
        // Set before the player pauses, so a detail response that arrives from now on is held in
        // pendingCamera.
        isPaused = true;
        if (mVideoView != null) {
            mVideoView.onPause();
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        mVideoView.pause();
        // Tells other EventBus subscribers about the player state before this activity
        // unregisters.
        EventBus.getDefault().post(VideoPlayState.newInstance(3, "all"));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "VideoPlayerActivity onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        isPaused = false;
        if (mVideoView != null) {
            mVideoView.onResume();
        }
        super.onResume();
        // The pending camera is cleared before it is applied, so it is used only once, after the
        // activity has fully resumed.
        if (pendingCamera != null) {
            FsCamera camera = pendingCamera;
            pendingCamera = null;
            updateCamera(camera);
        }
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "VideoPlayerActivity onRestart");
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        // The tab label and its underline both move to the same page.
        switch (v.getId()) {
            case R.id.tv_chat:
            case R.id.iv_chat_bottom:
                vpView.setCurrentItem(0);
                break;
            case R.id.tv_desc:
            case R.id.iv_desc_bottom:
                vpView.setCurrentItem(1);
                break;
            case R.id.tv_rank:
            case R.id.iv_rank_bottom:
                vpView.setCurrentItem(2);
                break;
        }
    }

    /**
     * Registered through the onEvent naming, so this receives FsCamera events, including the one
     * changeLive posts, and ignores them.
     */
    public void onEvent(FsCamera fsCamera) {
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void back() {
        // The status bar is shown again on every back press, whichever way the branch below goes.
        showStatusBar();
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlPlayer.getLayoutParams();
            // The width goes back to the screen width, and the height goes back to the value saved
            // in enterFullScreen.
            lp.width = (int) DisplayUtils.getWidth(this);
            lp.height = portraitHeight;
            rlPlayer.setLayoutParams(lp);
            mVideoView.changePortrait();
            mVideoView.resetDisplay(portraitWidth, portraitHeight);
            mVideoView.initContror(0);
            ivBack.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void changeLive(FsCamera fsCamera) {
        if (fsCamera != null) {
            mVideoView.reload(fsCamera);
        }
        // Posts the camera so other EventBus subscribers learn about the switch.
        EventBus.getDefault().post(fsCamera);
    }

    private void hideStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // OR-ing in FLAG_FULLSCREEN hides the status bar and keeps every other window flag.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    private void showStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // AND-ing with the complement clears only the fullscreen bit.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }
}
