/*
 * Plays nearby voices one after another and shows the current voice's cover, title, place and like
 * state. showVoice starts playback through PlayerManager. As progress nears the end,
 * requestNextVoice registers with PlayerManager2 so that onVoicePulled can keep the next voice in
 * pendingVoice. playNextVoice, reached from the next button, either plays that voice at once or
 * sets playPending so onVoicePulled plays it when it arrives. onDestroy reports the elapsed
 * listening time and how many voices were shown.
 */
package com.telronix.android.act;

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

import com.d.a.b.d_2;
import com.d.a.b.g_2;
import com.telronix.android.R;
import com.telronix.android.act.base.ListenPlayingActivity;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.util.BookmarkApi;
import com.telronix.android.util.ImageOptionsFactory;
import com.telronix.android.util.PlayStatsReporter;
import com.telronix.android.util.RequestSigner;
import com.telronix.android.util.ShareEntityBuilder;
import com.telronix.android.util.analytics.Analytics;
import com.telronix.android.util.player.PlayerCallback;
import com.telronix.android.util.player.PlayerManager;
import com.telronix.android.util.player.PlayerManager2;
import com.telronix.android.util.share.ShareItemsAdapter;
import com.telronix.android.views.CompoundTextView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.beldania.common.b.b_2;
import com.beldania.common.b.j;
import com.beldania.progressbar.CircleProgressBar;

import java.util.HashMap;
import java.util.Map;

public class AutoPlayerActivity extends ListenPlayingActivity implements PlayerCallback {
    @InjectView(R.id.ivBlurCover)
    ImageView ivBlurCover;

    @InjectView(R.id.ivCover)
    ImageView ivCover;

    @InjectView(R.id.tvTitle)
    TextView tvTitle;

    @InjectView(R.id.tvScenic)
    CompoundTextView tvScenic;

    @InjectView(R.id.btnLike)
    Button btnLike;

    @InjectView(R.id.btnPlay)
    ImageView btnPlay;

    @InjectView(R.id.btnNext)
    Button btnNext;

    @InjectView(R.id.ivPlayIcon)
    ImageView ivPlayIcon;

    @InjectView(R.id.layoutActionBar)
    RelativeLayout layoutActionBar;

    @InjectView(R.id.circleProgressBar)
    CircleProgressBar circleProgressBar;

    @InjectView(R.id.pbPlayLoading)
    ProgressBar pbPlayLoading;

    private ShareDialog shareDialog;

    private d_2 displayOptions;

    private Voice currentVoice;

    //开始听附近语音的时间
    private long startTime = 0;
    //结束听附近语音的时间
    private long endTime = 0;
    //总的收听时间
    private long playDuration = 0;
    //自动播放语音的数量
    private int autoPlayCount = 0;

    //播放语音等待的标记，用于判断是否立即播放下一条语音
    private boolean playPending = false;
    //请求下一条语音的等待标记
    private boolean voiceRequested = false;

    //当前播放的位置
    private int playPosition = 0;

    //预加载下条语音
    private Voice pendingVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_auto_player);
        ButterKnife.inject(this);
        setupViews();
        setTransparentStatusBar();
        // Start of the listening span that reportListenTime measures when the activity is
        // destroyed.
        startTime = System.currentTimeMillis();
        showVoice(PlayerManager2.getInstance().getCurrentVoice());
    }

    @OnClick(R.id.btnLike)
    public void addLike() {
        //添加到喜欢&取消喜欢
        toggleBookmark();
    }

    /**
     * 显示语音
     */
    private void showVoice(Voice voice) {
        //解除下一条播放禁锢
        btnNext.setEnabled(true);
        btnNext.setAlpha(1.0f);

        // With no voice, two messages are issued from the application context and the activity
        // finishes; the return keeps the code below from touching a null voice.
        if (voice == null) {
            b_2.a(getApplicationContext(), 2131099657);
            j.a(getApplicationContext(), getString(R.string.activity_auto_player_data_error));
            finish();
            return;
        }

        RequestSigner.log(getSimpleClassName(), "showNearest:" + voice.getTitle());

        currentVoice = voice;
        // Clearing pendingVoice marks the prefetched voice as used, so the next skip asks
        // PlayerManager2 again unless another pull arrives first.
        pendingVoice = null;
        tvTitle.setText(voice.getTitle());
        voice.showScenic(tvScenic);
        loadCover(voice);
        updateLikeButton(voice);
        // Zero clears the icon; the mark appears only when inFishbeacon() is true.
        tvScenic.setIconRes(voice.inFishbeacon() ? R.drawable.ic_fishbeacon_mark_blue_mini : 0);

        voice.showPlayNotify = true;
        PlayerManager.play(getApplicationContext(), voice, "autoPlay");

        // Counts every voice shown here, including the first, so opening the screen and skipping
        // twice reports three.
        autoPlayCount++;
    }

    /**
     * 加载封面
     */
    private void loadCover(Voice voice) {
        // Passes the cover's getX640() value, ivCover, the options built in setupViews and a
        // CoverLoadListener for this activity to g_2.a().
        g_2.a().a(voice.cover.getX640(), ivCover, displayOptions, new CoverLoadListener(this));
    }

    private void updateLikeButton(Voice voice) {
        if (voice != null) {
            int resId = voice.isBookmarked() ? R.drawable.ic_like_heart : R.drawable.ic_like_heart_empty;
            btnLike.setBackgroundResource(resId);
        }
    }

    /**
     * 上报收听时间
     */
    private void reportListenTime() {
        endTime = System.currentTimeMillis();
        // Whole seconds between onCreate and now; integer division drops the remainder, so 95400
        // ms gives 95.
        playDuration = (endTime - startTime) / 1000;
        PlayStatsReporter.report(playDuration, autoPlayCount);
    }

    private void setupViews() {
        tvScenic.setIconRes(0);

        // displayOptions must exist before loadCover runs, and onCreate ensures this by calling
        // setupViews before showVoice.
        displayOptions = ImageOptionsFactory.create(R.drawable.default_banner);

        // Before KitKat the action bar's top margin is set to zero, but only when its params are
        // LinearLayout params.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = layoutActionBar.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).topMargin = 0;
            }
        }
    }

    private void toggleBookmark() {
        if (currentVoice != null) {
            if (currentVoice.isBookmarked()) {
                // The local flag is flipped right after the request is issued, with no result
                // callback, and the button is then redrawn from that flag.
                BookmarkApi.cancel(currentVoice.getId(), null);
                currentVoice.setBookmarked(false);
            } else {
                BookmarkApi.add(currentVoice.getId(), null);
                currentVoice.setBookmarked(true);
            }
        }
        updateLikeButton(currentVoice);
    }

    @OnClick(R.id.btnPlay)
    public void play() {
        if (currentVoice != null) {
            PlayerManager.play(getApplicationContext(), currentVoice, "autoPlay");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the listening span and voice count, then unregisters from PlayerManager2 so pulls
        // no longer reach this activity.
        reportListenTime();
        PlayerManager2.getInstance().removeCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shareDialog != null) {
            shareDialog.resume();
        }
    }

    @OnClick(R.id.ivShare)
    public void shareVoice() {
        showShareDialog();
    }

    private void requestNextVoice() {
        // The flag is set before registering so that onProgressChanged does not issue a second
        // request for the same voice; onPlayCompleted clears it.
        voiceRequested = true;
        PlayerManager2.getInstance().addCallback(this);
    }


    /**
     * 播放下一条语音
     */
    @OnClick(R.id.btnNext)
    public void next() {
        //播放下一条语音前，先上报播放时间
        Map<String, String> map = new HashMap<String, String>();
        // Position is reported in whole seconds, so a playPosition of 65400 gives "65" for both
        // keys.
        map.put("playing_time", String.valueOf(playPosition / 1000));
        map.put("__ct__", String.valueOf(playPosition / 1000));
        Analytics.track(this, map);
        if (currentVoice != null) {
            // Skip reporting runs before playNextVoice, while currentVoice and playPosition still
            // describe the voice being left.
            PlayStatsReporter.reportSkip(currentVoice.getId(), playPosition / 1000, currentVoice.getFishbeacon_unique());
        }
        playNextVoice();
    }

    private void playNextVoice() {
        showLoading();
        // Next stays disabled and half transparent until showVoice, onVoicePulled or
        // registerPlayerReceiver re-enables it.
        btnNext.setEnabled(false);
        btnNext.setAlpha(0.5f);
        circleProgressBar.setMax(0);
        circleProgressBar.setProgress(0);
        //设置下一条默认未点赞状态
        btnLike.setBackgroundResource(R.drawable.ic_like_heart_empty);
        //App停止播放当前语音
        PlayerManager.stop();
        PlayerManager.addCallback(this);

        //等待播放的标记
        playPending = true;
        // With a prefetched voice, playback starts at once; otherwise playPending makes
        // onVoicePulled start the voice as soon as it arrives.
        if (pendingVoice == null) {
            //如果pull的结果为null，及时获取最新的附件语音
            requestNextVoice();
        } else {
            //在上一条pull的结果直接播放
            showVoice(pendingVoice);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PlayerManager.release(getApplicationContext());
        PlayerManager2.getInstance().removeCallback(this);
    }

    private void showLoading() {
        pbPlayLoading.setVisibility(View.VISIBLE);
        ivPlayIcon.setVisibility(View.GONE);
        btnPlay.setEnabled(false);
    }

    private void hideLoading() {
        pbPlayLoading.setVisibility(View.GONE);
        ivPlayIcon.setVisibility(View.VISIBLE);
        btnPlay.setEnabled(true);
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        // The dialog is built once and reused, but its adapter is rebuilt on each call so the
        // share content follows the voice on screen.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }

        if (currentVoice != null) {
            ShareEntity shareEntity = ShareEntityBuilder.build(this, currentVoice);

            // The drawing cache is turned on so that getDrawingCache can return the cover as a
            // bitmap for the share entity.
            ivCover.setDrawingCacheEnabled(true);
            shareEntity.imgBitmap = ivCover.getDrawingCache();

            ShareItemsAdapter adapter = new ShareItemsAdapter(this, shareEntity);
            shareDialog.setAdapter(adapter);
        }

        shareDialog.show();
    }

    @Override
    public void onPlayStarted() {
        super.onPlayStarted();
        playNextVoice();
    }

    @Override
    public void onPlayNext() {
        finish();
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        int resId = isPlaying ? R.drawable.btn_play_bg_selector : R.drawable.btn_pause_bg_selector;
        ivPlayIcon.setBackgroundResource(resId);
    }

    @Override
    public void onProgressChanged(int pos, int max) {
        // Progress outside the PLAYING state is ignored, so pauses and loading neither move the
        // ring nor trigger a prefetch.
        if (PlayerManager.state == PlayStatus.PLAYING) {
            playPosition = pos;
            circleProgressBar.setMax(max);
            circleProgressBar.setProgress(pos);

            //及时请求下一条数据，避免等待下一条语音
            if (pos > max - 10000 && !voiceRequested) {
                requestNextVoice();
            }
        }
    }

    @Override
    public void onVoicePulled(Voice voice) {
        // The pulled voice is kept even when it is not played now, so a later skip can use it
        // without waiting.
        this.pendingVoice = voice;
        RequestSigner.log(getSimpleClassName(), "pull成功:" + voice.getTitle());
        if (playPending) {
            // 预加载完成，开始立即播放
            RequestSigner.log(getSimpleClassName(), "立即播放");
            playPending = false;
            showVoice(pendingVoice);
        }
        btnNext.setEnabled(true);
        btnNext.setAlpha(1.0f);
    }

    @Override
    public void onPlayPaused() {
        // The loading state and the empty ring are shown only for voices whose download flag is
        // false.
        if (!currentVoice.download) {
            showLoading();
            circleProgressBar.setProgress(0);
        }
    }

    @Override
    public void onPlayCompleted() {
        hideLoading();
        // Clearing the flag lets the next voice's progress trigger a fresh prefetch.
        voiceRequested = false;
    }

    @Override
    public void registerPlayerReceiver() {
        btnNext.setEnabled(true);
        btnNext.setAlpha(1.0f);
    }
}
