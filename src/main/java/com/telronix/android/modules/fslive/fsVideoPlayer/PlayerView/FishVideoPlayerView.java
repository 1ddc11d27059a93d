/*
 * Hosts a live camera player inside a RelativeLayout and layers controls over it: an auto-hiding
 * control bar, a brightness slider, a list of other cameras, and like and share actions. The
 * constructors inflate the layout, bind the child views through ButterKnife and register this view
 * as the player's BaseVideoListener. Callers call init with a camera before any control is shown,
 * may call initList to fetch the camera list, and forward onPause, onResume and onDestroy. Back,
 * full screen and camera changes go out through OnVideoPlayListener, which must be set before
 * those controls are used. One Handler drives both the control bar's auto-hide and the delayed
 * resume.
 */
package com.telronix.android.modules.fslive.fsVideoPlayer.PlayerView;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.entity.FsCameraLists;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.modules.fslive.fsVideoList.adapter.LiveListPlayerAdapter;
import com.telronix.android.utils.AllShowDialogUtil;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.views.dialogs.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing BaseVideoListener lets the embedded player report back to this view. Of those
 * callbacks, only onLoadingErr does anything.
 */
public class FishVideoPlayerView extends RelativeLayout implements BaseVideoListener {
    final String TAG = "FishVideoPlayerView";
    @InjectView(R.id.bfvpv_player)
    BaseFishVideoPlayerView mBfvpvPlayer;
    @InjectView(R.id.iv_full_screen)
    ImageView ivFullScreen;
    @InjectView(R.id.rl_control)
    RelativeLayout rlControl;
    @InjectView(R.id.iv_play_state)
    ImageView ivPlayState;
    @InjectView(R.id.iv_reload)
    ImageView ivReload;
    @InjectView(R.id.iv_share_normal)
    ImageView ivShareNormal;
    @InjectView(R.id.iv_video_like)
    ImageView ivVideoLike;
    @InjectView(R.id.iv_video_setting)
    ImageView ivVideoSetting;
    @InjectView(R.id.sb_light)
    SeekBar sbLight;
    @InjectView(R.id.ll_setting)
    LinearLayout llSetting;
    @InjectView(R.id.iv_setting_empty)
    ImageView ivSettingEmpty;
    @InjectView(R.id.rl_video_setting_view)
    RelativeLayout rlVideoSettingView;

    /**
     * Cameras shown by the list adapter: dataFull without the camera now playing. The adapter
     * holds this same list object, so it is cleared and refilled in place, never replaced.
     */
    private List<FsCamera> data = new ArrayList<>();

    private LiveListPlayerAdapter liveListAdapter;
    private LinearLayoutManager linearLayoutManager;
    @InjectView(R.id.rl_video_player)
    RelativeLayout mRlVideoPlayer;
    @InjectView(R.id.rl_control_local)
    RelativeLayout mRlControlLocal;
    @InjectView(R.id.rl_control_full)
    RelativeLayout mRlControlFull;
    @InjectView(R.id.iv_video_back)
    ImageView mIvVideoBack;
    /**
     * showContror also handles 2, which hides both control bars and the back button. Any other
     * value leaves their visibility unchanged.
     */
    private int mScreenType = 0;//默认竖屏,1全屏
    private boolean backInPause = false;//是否在播放中进入后台
    /**
     * Non-null only while a resume posted by onResume is pending. The runnable clears it when it
     * runs, and onPause cancels it.
     */
    private Runnable resumePlay;

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    private OnVideoPlayListener onVideoPlayListener;
    private FsCameraLists fsCameraList;
    private ShareEntity shareEntity = new ShareEntity();
    /**
     * Both stay -1 until initSeekLight reads the system values, and a failed read leaves its field
     * at -1. changePortrait writes these captured values back.
     */
    private int screenMode = -1;
    private int screenBrightness = -1;

    /**
     * Sets the mode before showing, so showContror picks the matching control bar at once.
     */
    public void initContror(int isFull) {
        mScreenType = isFull;
        showContror();
    }

    @InjectView(R.id.iv_video_list)
    ImageView ivVideoList;
    @InjectView(R.id.list_view)
    RecyclerView listView;
    @InjectView(R.id.ll_live_list)
    LinearLayout llLiveList;
    @InjectView(R.id.iv_live_empty)
    ImageView ivLiveEmpty;
    @InjectView(R.id.ll_share)
    LinearLayout llShare;
    @InjectView(R.id.iv_share_empty)
    ImageView ivShareEmpty;
    private ShareDialog shareDialog;
    @InjectView(R.id.iv_video_share_full)
    ImageView ivVideoSharefull;
    @InjectView(R.id.share_qq)
    ImageView shareQQ;
    @InjectView(R.id.share_weibo)
    ImageView shareWeiBo;
    @InjectView(R.id.share_wechat_friend)
    ImageView shareWechatFriend;
    @InjectView(R.id.share_wechat)
    ImageView shareWchat;
    /**
     * The full list from the last successful fetch, current camera included. reloadByAdapter
     * rebuilds data from it after a switch.
     */
    private List<FsCamera> dataFull = new ArrayList<>();
    private FsCamera mFsCarema;

    public void setLoadingView(View view){
        mBfvpvPlayer.setBufferPrompt(view);
    }

    public FishVideoPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public FishVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true adds the layout's children to this view, so inject finds
     * the ids under it. The injection has to come before the player and seek bar lines, which use
     * the bound fields.
     */
    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_fish_player, this, true);
        ButterKnife.inject(this, inflate);
        mBfvpvPlayer.setBaseVideoListener(this);
        // 0 to 255 matches the range of the system SCREEN_BRIGHTNESS value read in initSeekLight
        // and the divisor in setScreenBrightness.
        sbLight.setMax(255);
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user moves act here, so setProgress calls from initSeekLight and
                // changePortrait change no settings. screenMode itself is never changed, so it
                // still holds the captured mode for changePortrait to restore.
                if (!fromUser) {
                    return;
                }
                // In automatic mode the system picks the level itself, so the first move by the
                // user switches to manual before a level is written.
                if (screenMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                }
                Log.d(TAG, progress + "progress");
                setScreenBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Runs after the listener is set. Its setProgress call is not from the user, so the
        // listener ignores it and no setting changes.
        initSeekLight();
    }

    /**
     * Writes a system-wide setting, which Android only allows when the app holds the
     * WRITE_SETTINGS permission.
     */
    private void setScreenMode(int screenMode) {
        Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, screenMode);
    }

    public void setWidthAndHeight(int w, int h) {
        mBfvpvPlayer.setWidthAndHeight(w, h);
    }

    /**
     * Applies the level in two places: this window's attributes, at once, and the system setting.
     * Because lp is a float, lp / 255 is not integer division. For example, 128 gives a window
     * brightness of about 0.502 and a system value of 128. The context must be an Activity.
     */
    private void setScreenBrightness(float lp) {
        Activity context = (Activity) getContext();
        Window mWindow = context.getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        float brightness = lp / 255;
        mParams.screenBrightness = brightness;
        mWindow.setAttributes(mParams);
        Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) lp);
    }

    /**
     * Each value is read in its own try, so a missing setting leaves only that field at -1.
     * SeekBar clamps a progress of -1 to 0.
     */
    private void initSeekLight() {
        try {
            screenMode = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "screenMode = " + screenMode);

        try {
            screenBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "screenBrightness = " + screenBrightness);
        sbLight.setProgress(screenBrightness);
    }

    /**
     * The adapter is attached first, so the list is in place even when no fetch happens. The URL
     * is built from scenicarea_id, or from scenicspot_id when that is empty. With neither id, no
     * request is sent and data stays as it was. A limit of 1000 on page 1 asks for the whole list
     * in one call.
     */
    public void initList(final FsCamera fsCmera) {

        liveListAdapter = new LiveListPlayerAdapter(this, data);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(liveListAdapter);
        String scenic_id = "";
        if (!TextUtils.isEmpty(fsCmera.getScenicarea_id())) {
            scenic_id = fsCmera.getScenicarea_id();
            scenic_id = ApiBuilderNew.getScenicLivesList(scenic_id);
        } else if (!TextUtils.isEmpty(fsCmera.getScenicspot_id())) {
            scenic_id = fsCmera.getScenicspot_id();
            scenic_id = ApiBuilderNew.getScenicLivesList(scenic_id);
        } else {
            return;
        }
        FRequestParams params = new FRequestParams();
        params.setLimit(1000);
        params.setPage(1);
        FHttpClient.get(scenic_id, params, new JsonResponseHandler<FsCameraLists>(FsCameraLists.class) {
            @Override
            public void onSuccess(FsCameraLists result) {
                // A null result leaves the earlier list state untouched. On success, setting
                // fsCameraList is what allows reloadByAdapter to proceed.
                if (result != null) {
                    fsCameraList = result;
                    dataFull = result.getFsCameraList();
                    showList(result.getFsCameraList());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
            }
        });
    }

    /**
     * Refills the list the adapter already holds, then drops the entry whose _id matches
     * mFsCarema. init or reload must have set mFsCarema before this runs.
     */
    private void showList(List<FsCamera> fsCameraList) {
        data.removeAll(data);
        data.addAll(fsCameraList);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).get_id().equals(mFsCarema.get_id()))
                data.remove(data.get(i));
        }
        liveListAdapter.notifyDataSetChanged();
    }

    /**
     * A null camera is ignored, and any earlier camera stays in place.
     */
    public void init(FsCamera fsCarema) {
        if (fsCarema != null) {
            mFsCarema = fsCarema;
            mBfvpvPlayer.init(mFsCarema);
        }
    }

    public void play() {
        mBfvpvPlayer.play();
    }

    public void pause() {
        mBfvpvPlayer.pause();
    }

    public void stop() {
        mBfvpvPlayer.stop();
    }

    /**
     * Clearing shareDialog makes shareNomarl rebuild its link and text for the new camera on the
     * next click.
     */
    public void reload(FsCamera fsCamera) {
        if (fsCamera != null) {
            mFsCarema = fsCamera;
            shareDialog = null;
            mBfvpvPlayer.reload(mFsCarema);
            hideContor();
        }
    }

    public void resetDisplay(int w, int h) {
        mBfvpvPlayer.resetDisplay(w, h);
    }

    private void hideContor() {
        if (rlControl.getVisibility() == View.VISIBLE) {
            rlControl.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every control from the current state each time it is shown. The list button appears
     * only when data holds other cameras. Removing the pending hide before posting it again keeps
     * the bar up for 2000 ms after the latest call, not the first.
     */
    @OnClick(R.id.rl_video_player)
    public void showContror() {
        if (data.isEmpty()) {
            ivVideoList.setVisibility(View.GONE);
        } else {
            ivVideoList.setVisibility(View.VISIBLE);
        }
        if (mBfvpvPlayer.isPlaying()) {
            ivPlayState.setImageResource(R.drawable.video_play_pause);
            ivPlayState.setVisibility(View.VISIBLE);
        } else if (mBfvpvPlayer.isPaused()) {
            ivPlayState.setImageResource(R.drawable.video_play_play);
            ivPlayState.setVisibility(View.VISIBLE);
        } else {
            // In any state other than playing or paused the toggle is hidden, since
            // changePlayState would do nothing then.
            ivPlayState.setVisibility(View.GONE);
        }

        if (mFsCarema.is_liked()) {
            ivVideoLike.setImageResource(R.drawable.video_liked);
        } else {
            ivVideoLike.setImageResource(R.drawable.video_like);
        }
        switch (mScreenType) {
            case 0:
                mRlControlFull.setVisibility(GONE);
                mRlControlLocal.setVisibility(VISIBLE);
                mIvVideoBack.setVisibility(VISIBLE);
                break;
            case 1:
                mRlControlFull.setVisibility(VISIBLE);
                mRlControlLocal.setVisibility(GONE);
                mIvVideoBack.setVisibility(VISIBLE);
                break;
            case 2:
                mRlControlFull.setVisibility(GONE);
                mRlControlLocal.setVisibility(GONE);
                mIvVideoBack.setVisibility(GONE);
                break;
        }
        ObjectAnimator.ofFloat(rlControl, ALPHA, 0, 1).setDuration(500).start();
        rlControl.setVisibility(View.VISIBLE);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 2000);
    }

    @OnClick(R.id.iv_full_screen)
    public void enterFullScreen() {
        onVideoPlayListener.enterFullScreen();
    }

    @OnClick(R.id.iv_video_setting)
    public void iv_video_setting() {
        hideContor();
        llSetting.setVisibility(VISIBLE);
    }

    @OnClick(R.id.iv_video_list)
    public void videoList() {
        llLiveList.setVisibility(VISIBLE);
    }

    @OnClick(R.id.iv_video_share_full)
    public void onShareFullOnClick() {
        llShare.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.share_wechat)
    public void shareWeChat() {
        shareFull(0);
    }

    @OnClick(R.id.share_wechat_friend)
    public void shareWeChatFriend() {
        shareFull(1);
    }

    @OnClick(R.id.share_qq)
    public void shareQQ() {
        shareFull(2);
    }

    @OnClick(R.id.share_weibo)
    public void shareweibo() {
        shareFull(3);
    }

    @OnClick(R.id.iv_setting_empty)
    public void hideSetting() {
        llSetting.setVisibility(GONE);
    }

    @OnClick(R.id.rl_video_setting_view)
    public void settingView() {

    }

    @OnClick(R.id.ll_share)
    public void shareOnclick() {

    }

    @OnClick(R.id.iv_video_back)
    public void back() {
        onVideoPlayListener.back();
    }

    @OnClick(R.id.iv_reload)
    public void reloadClick() {
        if (mFsCarema != null) {
            reload(mFsCarema);
        }
    }


    public void shareFull(int key) {
        // The link is the startup web host followed by "live/" and the camera id, so host H and id
        // 42 give H + "live/42". It is empty when AppCache has no startup data.
        String shareUrl = AppCache.hasStartup() ? String.format("%s%s/%s", AppCache.getStartups().getWeb_host(), "live", mFsCarema.get_id()) : "";//视频分享链接
        shareEntity.setLink(shareUrl);
        shareEntity.setText(mFsCarema.getDescription());
        shareEntity.setTitle("分享此直播");
        shareEntity.isWeiboUseImage = false;
        shareEntity.setDesc(mFsCarema.getDescription());
        shareEntity.setWechatDesc(mFsCarema.getDescription());
        ShareTool shareTool = new ShareTool(AllShowDialogUtil.getActivity(), shareEntity);
        // 0 calls shareWeixin, 1 shareWeixinFriend, 2 shareQq and 3 shareWeibo. Any other key
        // shares nothing, but the panel is still hidden.
        switch (key) {
            case 0:
                shareTool.shareWeixin();
                break;
            case 1:
                shareTool.shareWeixinFriend();
                break;
            case 2:
                shareTool.shareQq();
                break;
            case 3:
                shareTool.shareWeibo();
                break;
        }
        llShare.setVisibility(View.GONE);
    }

    /**
     * Only switches between play and pause. In any other player state the click does nothing.
     */
    @OnClick(R.id.iv_play_state)
    public void changePlayState() {
        if (mBfvpvPlayer.isPaused()) {
            mBfvpvPlayer.play();
            ivPlayState.setImageResource(R.drawable.video_play_pause);
        } else if (mBfvpvPlayer.isPlaying()) {
            mBfvpvPlayer.pause();
            ivPlayState.setImageResource(R.drawable.video_play_play);
        }
    }

    @OnClick(R.id.iv_share_normal)
    public void shareNomarl() {
        // The dialog and its share entity are built on the first click. Later clicks reuse
        // them until reload switches the camera. Without a camera nothing happens.
        if (shareDialog == null) {
            if (mFsCarema == null)
                return;
            shareDialog = new ShareDialog(AllShowDialogUtil.getActivity());
            String shareUrl = AppCache.hasStartup() ? String.format("%s%s/%s", AppCache.getStartups().getWeb_host(), "live", mFsCarema.get_id()) : "";//视频分享链接
            shareEntity.setLink(shareUrl);
            shareEntity.setText(mFsCarema.getDescription());
            shareEntity.setTitle("分享此直播");
            shareEntity.isWeiboUseImage = false;
            shareEntity.setDesc(mFsCarema.getDescription());
            shareEntity.setWechatDesc(mFsCarema.getDescription());
            ShareTool shareTool = new ShareTool(AllShowDialogUtil.getActivity(), shareEntity);
            shareDialog.setShareEnity(shareTool);
            shareDialog.removeReport();
        }
        // The isShowing check keeps a second click from showing a dialog that is already open.
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * Does nothing unless checkIsLogin returns true. Otherwise it flips the icon and the camera's
     * is_liked flag locally, then sends the request.
     */
    @OnClick(R.id.iv_video_like)
    public void videoLike() {
        if (LoginManager.checkIsLogin(getContext())) {
            if (mFsCarema.is_liked()) {
                ivVideoLike.setImageResource(R.drawable.video_like);
                mFsCarema.setIs_liked(false);
            } else {
                ivVideoLike.setImageResource(R.drawable.video_liked);
                mFsCarema.setIs_liked(true);
            }
            likeOrUnlike();
        }
    }

    /**
     * Like and unlike use the same URL and an empty post. The local flag set in videoLike is not
     * part of the request, and a successful response is only logged.
     */
    private void likeOrUnlike() {
        String buildUrl = ApiBuilderNew.likeVideoOrUnlike(mFsCarema.get_id());
        FHttpClient.post(buildUrl, null, new BaseResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Log.d(TAG, content + "likeOrUnlike");
            }
        });
    }

    @OnClick(R.id.rl_control)
    public void controlTouchAble() {
    }

    @OnClick(R.id.ll_live_list)
    public void onlivelist() {

    }

    @OnClick(R.id.iv_live_empty)
    public void onLiveEmpty() {
        if (llLiveList.getVisibility() == View.VISIBLE) {
            llLiveList.setVisibility(GONE);
        }
    }

    /**
     * A pending delayed resume is cancelled but still counts as playing, so the next onResume
     * schedules it again. Otherwise backInPause records whether this call paused playback.
     */
    public void onPause() {
        if (resumePlay != null) {
            handler.removeCallbacks(resumePlay);
            resumePlay = null;
            backInPause = true;
        } else if (mBfvpvPlayer.isPlaying()) {
            pause();
            backInPause = true;
        } else {
            backInPause = false;
        }
    }

    /**
     * Waits 1000 ms before playing, and onPause within that window cancels the play.
     */
    public void onResume() {
        if (backInPause) {
            // Posted on handler, which runs on the constructing thread's looper.
            resumePlay = new Runnable() {
                @Override
                public void run() {
                    resumePlay = null;
                    mBfvpvPlayer.play();
                }
            };
            handler.postDelayed(resumePlay, 1000);
        }
    }

    public void onDestroy() {
        mBfvpvPlayer.release_resource();
    }

    @Override
    public void onPlayComplete() {

    }

    /**
     * Load errors stop the player, so the next showContror reflects whatever state stop leaves
     * behind.
     */
    @Override
    public void onLoadingErr() {
        stop();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPlay() {

    }

    @OnClick(R.id.iv_share_empty)
    public void onclickshareempty() {
        if (llShare.getVisibility() == View.VISIBLE)
            llShare.setVisibility(View.GONE);
    }

    /**
     * Writes back the mode and level captured in initSeekLight, then hides the setting, list and
     * share panels. The setProgress call is not from the user, so the listener does not write the
     * settings again.
     */
    public void changePortrait() {
        setScreenMode(screenMode);
        setScreenBrightness(screenBrightness);
        sbLight.setProgress(screenBrightness);
        if (llSetting.getVisibility() == View.VISIBLE)
            llSetting.setVisibility(View.GONE);
        if (llLiveList.getVisibility() == View.VISIBLE) {
            llLiveList.setVisibility(View.GONE);
        }
        if (llShare.getVisibility() == View.VISIBLE)
            llShare.setVisibility(View.GONE);
    }

    /**
     * Returns early until a fetch has succeeded. position indexes data, the list the adapter
     * shows, so the lookup happens before showList rebuilds data from dataFull, minus whichever
     * camera mFsCarema holds by then.
     */
    public void reloadByAdapter(int position) {
        if (fsCameraList == null || fsCameraList.getFsCameraList() == null) return;
        if (llLiveList.getVisibility() == View.VISIBLE) {
            llLiveList.setVisibility(GONE);
        }
        onVideoPlayListener.changeLive(data.get(position));
        showList(dataFull);
    }

    /**
     * A Handler built without arguments binds to the looper of the thread that constructs this
     * view. Both the auto-hide and the delayed resume are posted to it.
     */
    Handler handler = new Handler();
    /**
     * Posted by showContror 2000 ms after each show. It fades out and hides the control bar, but
     * only if the bar is still visible.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (rlControl.getVisibility() == VISIBLE) {
                ObjectAnimator.ofFloat(rlControl, ALPHA, 1, 0).setDuration(500).start();
                rlControl.setVisibility(GONE);
            }
        }
    };
}
