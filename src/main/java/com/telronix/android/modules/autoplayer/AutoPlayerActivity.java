/*
 * Plays nearby guide voices one after another and shows the current one's title, scenic spot,
 * cover, blurred backdrop and favorite state. onCreate takes VoiceProvider's current voice and
 * starts it through PlayUtils. Playback callbacks from the base class then drive the screen:
 * updatePlayProgress fills the circular bar and, within the last 10 seconds, pulls the next voice.
 * onSuccess either stores that voice as nextVoice or, if the user already asked to skip, shows it
 * at once. hasGetNext limits prefetching to one pull per voice until the new voice is prepared.
 */
package com.telronix.android.modules.autoplayer;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.base.ListenPlayingActivity;
import com.telronix.android.common.async.AsyncBlurTask;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.modules.fishlog.FishLogUtil;
import com.telronix.android.utils.FavUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.Logs;
import com.telronix.android.utils.ShareVoiceUtil;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.utils.play.VoiceProvider;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.views.CompoundTextView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.beldania.progressbar.CircleProgressBar;
import com.beldania.common.utils.CommonUtils;
import com.beldania.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 智能语音导游
 */
public class AutoPlayerActivity extends ListenPlayingActivity implements VoiceProvider.OnPullRegionVoiceListener {
    @InjectView(R.id.iv_blur_cover)
    ImageView ivBlurCover;

    @InjectView(R.id.iv_cover)
    ImageView ivCover;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.tv_scenic)
    CompoundTextView tvScenic;

    @InjectView(R.id.btn_like)
    Button btnLike;

    @InjectView(R.id.btn_play)
    ImageView btnPlay;

    @InjectView(R.id.btn_next)
    Button btnNext;

    @InjectView(R.id.iv_play_icon)
    ImageView ivPlayIcon;

    @InjectView(R.id.layout_action_bar)
    RelativeLayout layoutActionBar;

    @InjectView(R.id.progressbar_playing)
    CircleProgressBar circleProgressBar;

    @InjectView(R.id.pb_play_loading)
    ProgressBar pbPlayLoading;

    /**
     * logUse sets duration to whole seconds between openTime and closeTime.
     */
    private long openTime = 0;
    private long closeTime = 0;
    private long duration = 0;
    /**
     * Counts each voice showNearest started playing.
     */
    private int playCount = 0;
    private boolean immediatePlay = false;

    /**
     * Last position in milliseconds reported while PLAYING; next() sends it in seconds.
     */
    private int playLength = 0;

    /**
     * nextVoice holds a pulled voice until used; showNearest clears it so each pull is played at
     * most once.
     */
    private Voice currentVoice, nextVoice;

    /**
     * Set by getNext, cleared in onPlayPrepared; progress updates keep arriving in the last 10
     * seconds, and this flag stops a pull on every one.
     */
    private boolean hasGetNext = false;

    private DisplayImageOptions displayImageOptions;

    /**
     * Created on first share and reused afterwards.
     */
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_auto_player);
        // Must follow setContentView because views are looked up in the inflated layout, and
        // initViews uses them.
        ButterKnife.inject(this);
        initViews();
        setStatusBarTranslucent();

        openTime = System.currentTimeMillis();
        // A null voice here makes showNearest close the activity.
        showNearest(VoiceProvider.getInstance().getVoice());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses a share dialog left open, for example when returning from a share target.
        if (shareDialog != null) {
            shareDialog.cancel();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logUse();
        VoiceProvider.getInstance().cancle(this);
    }

    private void logUse() {
        closeTime = System.currentTimeMillis();
        // Integer division truncates: 95500 ms gives 95.
        duration = (closeTime - openTime) / 1000;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Leaving with back stops playback; otherwise the voice would keep playing after the
        // screen closes.
        PlayUtils.stop(getApplicationContext());
        VoiceProvider.getInstance().cancle(this);
    }

    private void initViews() {
        tvScenic.drawableRight(0);
        displayImageOptions = ImageLoaderUtils.createOptions(R.drawable.common_placeholder);
        // Below API 19 the action bar's top margin is removed, only when its layout params are
        // LinearLayout ones.
        if (Build.VERSION.SDK_INT < 19) {
            ViewGroup.LayoutParams p = layoutActionBar.getLayoutParams();
            if (p instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) p;
                params.topMargin = 0;
            }
        }
    }

    @OnClick(R.id.btn_play)
    public void play() {
        // Ignored until a voice has been shown.
        if (currentVoice != null) PlayUtils.playVoice(getApplicationContext(), currentVoice, "autoPlay");
    }

    @OnClick(R.id.btn_next)
    public void next() {
        // 记录播放中点击next的事件:
        Map<String, String> map = new HashMap<>();
        // Truncated to seconds: 42500 ms becomes "42".
        map.put("playing_time", String.valueOf(playLength / 1000));
        map.put("__ct__", String.valueOf(playLength / 1000));
        UMengLogUtil.clickNext(this, map);
        skipToNext();
    }

    @OnClick(R.id.btn_like)
    public void addLike() {
        fav();
    }

    @OnClick(R.id.iv_share)
    public void shareVoice() {
        share();
    }

    private void fav() {
        // The local flag flips right after the request call, without waiting for any result.
        if (currentVoice != null) {
            if (currentVoice.isBookmarked()) {
                FavUtils.removeVoiceFav(currentVoice.getId(), null);
                currentVoice.setBookmarked(false);
            } else {
                FavUtils.addVoiceFav(currentVoice.getId(), null);
                currentVoice.setBookmarked(true);
            }
        }
        // Runs even when currentVoice is null; showFavStatus then does nothing.
        showFavStatus(currentVoice);
    }

    private void showFavStatus(Voice voice) {
        if (voice != null) {
            int i = voice.isBookmarked() ? R.drawable.ic_auto_like : R.drawable.ic_auto_unlike;
            btnLike.setBackgroundResource(i);
        }
    }

    private void showNearest(Voice voice) {
        // Re-enabled first, since skipToNext disabled it while loading.
        btnNext.setEnabled(true);
        btnNext.setAlpha(1.0f);

        // Without a voice: plays a notification sound, shows a toast and closes.
        if (voice == null) {
            CommonUtils.playNotificationVoice(getApplicationContext(), R.raw.without_voice);
            ToastUtils.show(getApplicationContext(), getString(R.string.without_smart_voice));
            finish();
            return;
        }

        Logs.i(getLogTag(), "showNearest:" + voice.getTitle());
        currentVoice = voice;
        nextVoice = null;
        tvTitle.setText(voice.getTitle());
        voice.showScenic(tvScenic);
        showCover(voice);
        showFavStatus(voice);
        // Shows the beacon icon only for voices in a fishbeacon, otherwise no right drawable.
        tvScenic.drawableRight(voice.inFishbeacon() ? R.drawable.ic_ibeacon_smart : 0);
        // Set before playVoice so playback sees it.
        voice.showPlayNotify = true;
        PlayUtils.playVoice(getApplicationContext(), voice, "autoPlay");
        playCount++;
    }

    private void getNext() {
        hasGetNext = true;
        VoiceProvider.getInstance().pullRegionVoices(this);
    }

    private void showCover(Voice voice) {
        // Loads the 640-wide cover; only on completion is a blurred copy made off the main flow
        // and set on ivBlurCover, so on failure or cancel the backdrop keeps its earlier image.
        ImageLoader.getInstance().displayImage(voice.cover.getX640(), ivCover, displayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                new AsyncBlurTask(getApplicationContext(), new AsyncBlurTask.OnBlurListener() {
                    @Override
                    public void onSuccess(Bitmap bm) {
                        ivBlurCover.setImageBitmap(bm);
                    }
                }).execute(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    @Override
    public void playNext() {
        super.playNext();
        // Called after the base class handles the end of a voice, so the next one follows
        // automatically.
        skipToNext();
    }

    /**
     * Resets the UI for loading: next disabled and dimmed, progress at zero, like icon unset until
     * the new voice's state is shown, and the current voice paused.
     */
    private void skipToNext() {
        showPlayLoading();
        btnNext.setEnabled(false);
        btnNext.setAlpha(0.5f);
        circleProgressBar.setMax(0);
        circleProgressBar.setProgress(0);
        btnLike.setBackgroundResource(R.drawable.ic_auto_unlike);
        PlayUtils.clearNotification();
        PlayUtils.pause(this);
        // Set before branching, and only when no voice was prefetched: onSuccess sees this flag,
        // clears it and shows the pulled voice at once instead of only storing it.
        immediatePlay = nextVoice == null;
        // A prefetched voice plays right away; otherwise a pull is started and onSuccess shows it.
        if (nextVoice == null) {
            getNext();
        } else showNearest(nextVoice);
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        int i = isPlaying ? R.drawable.ic_player_pause : R.drawable.ic_player_play;
        ivPlayIcon.setBackgroundResource(i);
    }

    @Override
    public void updatePlayProgress(int position, int total) {
        // Only while PLAYING. With total 180000 and position 171000, 171000 > 170000, so getNext
        // runs once.
        if (PlayUtils.playStatus == PlayStatus.PLAYING) {
            playLength = position;
            circleProgressBar.setMax(total);
            circleProgressBar.setProgress(position);
            // 剩余不足10秒时预取下一条语音
            if (position > total - 10 * 1000 && !hasGetNext) {
                getNext();
            }
        }
    }

    @Override
    public void onPlayNewVoice() {
        // Shows loading only for voices not downloaded; currentVoice must be set before this
        // callback.
        if (!currentVoice.download){
            showPlayLoading();
            circleProgressBar.setProgress(0);
        }
    }

    @Override
    public void onPlayPrepared() {
        hidePlayLoading();
        // Clearing here lets the new voice prefetch near its own end.
        hasGetNext = false;
    }


    @Override
    public void onPlayStop() {
        // Playback stopping closes the screen.
        finish();
    }

    private void showPlayLoading() {
        // A log entry is added each time loading is shown.
        Map<String, String> fromLog = new HashMap<>();
        fromLog.put("event_id", "guide_article_visit");
        FishLogUtil.addLog(getApplicationContext(), fromLog);
        pbPlayLoading.setVisibility(View.VISIBLE);
        ivPlayIcon.setVisibility(View.GONE);
        btnPlay.setEnabled(false);
    }

    private void hidePlayLoading() {
        pbPlayLoading.setVisibility(View.GONE);
        ivPlayIcon.setVisibility(View.VISIBLE);
        btnPlay.setEnabled(true);
    }

    private void share() {
        if (shareDialog == null)
            shareDialog = new ShareDialog(this);

        if (currentVoice != null) {
            ShareEntity shareEntity = ShareVoiceUtil.createShareItem(this, currentVoice);
            // The cover's drawing cache becomes the shared image.
            ivCover.setDrawingCacheEnabled(true);
            shareEntity.imgBitmap = ivCover.getDrawingCache();
            ShareTool shareTool = new ShareTool(this, shareEntity);
            shareDialog.setVoice(currentVoice);
            shareDialog.setShareEnity(shareTool);
        }
        // Shown even with no voice, with whatever content the dialog already holds.
        shareDialog.show();
    }

    @Override
    public void onSuccess(Voice voice) {
        // Always stored, so a prefetch made during playback waits for skipToNext.
        nextVoice = voice;
        Logs.i(getLogTag(), "pull成功:" + voice.getTitle());
        if (immediatePlay) {
            Logs.i(getLogTag(), "立即播放");
            immediatePlay = false;
            showNearest(nextVoice);
        }
        // Next is re-enabled on success and on failure, so the user can retry.
        btnNext.setEnabled(true);
        btnNext.setAlpha(1.0f);
    }

    @Override
    public void onFailed() {
        btnNext.setEnabled(true);
        btnNext.setAlpha(1.0f);
    }
}
