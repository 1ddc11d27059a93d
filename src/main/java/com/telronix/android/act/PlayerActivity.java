/*
 * Drives the player screen for one voice recording: title, author, cover, comment score, scenic
 * link, favorite and download buttons, a circular play progress and a pop-up card. onCreate binds
 * the views, then takes the voice from the intent or fetches it by id over HTTP, and bindVoice
 * fills the views and sets up the player and comment fragments. The PlayerListener callbacks
 * update the icon and progress only when PlayerManager reports this voice as current, and a
 * progress tick at the computed trigger second fetches a card once. VoiceEvent objects passed to
 * onEvent switch the download icons. Two flags track the sliding comment panels, and handleBack
 * reads them to decide what Back closes.
 */
package com.telronix.android.act;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import b.a.a.c_2;
import com.d.a.b.d_2;
import com.d.a.b.g_2;
import com.telronix.android.R;
import com.telronix.android.act.base.ListenPlayingActivity;
import com.telronix.android.config.AppConfig;
import com.telronix.android.entity.Card;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.fragment.CommentFragment;
import com.telronix.android.fragment.PlayerFragment;
import com.telronix.android.listener.PlayerListener;
import com.telronix.android.utils.ActivityLauncher;
import com.telronix.android.utils.ApiUrls;
import com.telronix.android.utils.DimenUtils;
import com.telronix.android.utils.DownloadTask;
import com.telronix.android.utils.FavoriteService;
import com.telronix.android.utils.ImageOptionsFactory;
import com.telronix.android.utils.NetworkUtil;
import com.telronix.android.utils.PathDecoder;
import com.telronix.android.utils.ShareEntityFactory;
import com.telronix.android.utils.VoiceStore;
import com.telronix.android.utils.Adapters.ShareItemsAdapter;
import com.telronix.android.utils.Downloads.DownloadManager;
import com.telronix.android.utils.Events.VoiceEvent;
import com.telronix.android.utils.Net.EntityResponseHandler;
import com.telronix.android.utils.Net.HttpClient;
import com.telronix.android.utils.Net.JsonRequestParams;
import com.telronix.android.utils.Net.ProgressResponseHandler;
import com.telronix.android.utils.PlayerStateHolder.PlayerManager;
import com.telronix.android.utils.TraceSettings.Analytics;
import com.telronix.android.utils.UiHelpers.AnimationUtil;
import com.telronix.android.utils.UiHelpers.ConfirmDialogs;
import com.telronix.android.views.CardView;
import com.telronix.android.views.CompoundTextView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.beldania.common.b.b_2;
import com.beldania.common.b.j;
import com.beldania.progressbar.CircleProgressBar;

public class PlayerActivity extends ListenPlayingActivity implements View.OnClickListener,
        PlayerListener {

    @InjectView(R.id.player_tv_title) //voice title
    TextView tvVoiceTitle;

    @InjectView(R.id.player_tv_name) //user name
    TextView tvVoiceUserName;

    @InjectView(R.id.player_tv_comment_times)
    CompoundTextView tvCommentTotal;  //comment total

    @InjectView(R.id.player_tv_scenic_name)
    CompoundTextView tvScenic;  //scenic name

    @InjectView(R.id.player_iv_voice_cover) //voice cover
    ImageView ivVoiceCover;

    @InjectView(R.id.player_v_bgcover)  //fade background of the comment dialog.
    ImageView ivBackLayer;

    @InjectView(R.id.addcomment_v_bgcover)  //fade background of the add comment dialog.
    ImageView ivAddLayer;

    @InjectView(R.id.player_ib_back)
    ImageView ivBack;

    @InjectView(R.id.player_share)
    ImageView ivShare;

    @InjectView(R.id.player_play)
    ImageView ivPlay;

    @InjectView(R.id.player_play_icon)
    ImageView ivPlayIcon;

    @InjectView(R.id.comment_container)
    LinearLayout layoutCommentContainer; //comment dialog

    @InjectView(R.id.comment_addcontainer)
    LinearLayout layoutAddComment; //add comment dialog

    @InjectView(R.id.player_iv_avatar)
    ImageView ivAvatar;

    @InjectView(R.id.player_iv_verify)
    ImageView ivVerified;

    @InjectView(R.id.player_rl_fav)
    RelativeLayout layoutFav;

    @InjectView(R.id.player_rl_download)
    RelativeLayout layoutDownload;

    @InjectView(R.id.player_iv_fav)
    ImageView ivFav;

    @InjectView(R.id.player_iv_download)
    ImageView ivDownload;

    @InjectView(R.id.player_iv_download_status)
    ImageView ivDownloadStatus;

    @InjectView(R.id.cpb)
    CircleProgressBar circleProgressBar;

    @InjectView(R.id.player_pb_play)
    ProgressBar pbPlayLoading;

    @InjectView(R.id.player_tv_progress)
    TextView tvVoiceProgress; // voice progress formatted

    /**
     * The share dialog is built on the first share and reused after that; onResume refreshes it
     * once it exists.
     */
    private ShareDialog shareDialog;//Share dialog
    @InjectView(R.id.card_view)
    CardView mCardView;
    /**
     * voiceId is set only when the intent carries EXTRA_VOICE_ID, and playVoice copies it into
     * PlayerManager.currentVoiceId.
     */
    private String voiceId;
    private boolean fromIndex = false;
    /**
     * cardShown is set when the trigger second is reached, so fetchCard runs at most once while it
     * stays true.
     */
    private boolean cardShown = false;
    /**
     * The playback second at which the card is fetched; bindVoice recomputes it, and -100 means no
     * trigger.
     */
    private int cardTriggerSecond = 0;

    /**
     * voice stays null until the extras or loadVoice supply it, which is why most handlers and
     * onClick check it first.
     */
    Voice voice;
    PlayerFragment playerFragment;
    CommentFragment commentFragment;

    /**
     * The avatar image options are built once, on the first bindVoice, and reused after that.
     */
    private d_2 imageOptions;
    /**
     * The four animations are loaded lazily and cached, so each listener is attached only once.
     */
    private Animation showCommentAnim;
    private Animation hideCommentAnim;
    private Animation showAddCommentAnim;
    private Animation hideAddCommentAnim;

    /**
     * isCommentShowing turns true when the show animation starts and false as soon as hideComments
     * is called. isAddCommentShowing turns false only when its hide animation ends.
     */
    boolean isCommentShowing = false;
    boolean isAddCommentShowing = false;

    /**
     * buyDialog is created on the first purchase attempt, hidden by the purchase callbacks and
     * dismissed in onDestroy.
     */
    Dialog buyDialog;

    /**
     * The icon follows voice.isBookmarked(); nothing changes while voice is null.
     */
    private void updateFavIcon() {
        if (voice != null) {
            if (voice.isBookmarked()) {
                ivFav.setBackgroundResource(R.drawable.player_fav_checked);
            } else {
                ivFav.setBackgroundResource(R.drawable.player_fav_default);
            }
        }
    }

    /**
     * The container is made visible before the slide-in starts so the animation can be drawn. The
     * backdrop fades from 0 to 1, and its tap-to-close listener is attached only when the fade
     * ends, so a tap during the fade-in does nothing.
     */
    private void showComments() {
        layoutCommentContainer.setVisibility(View.VISIBLE);
        if (showCommentAnim == null) {
            showCommentAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.appear_from_bottom);
            showCommentAnim.setInterpolator(new DecelerateInterpolator());
            showCommentAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isCommentShowing = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        layoutCommentContainer.startAnimation(showCommentAnim);

        ivBackLayer.setVisibility(View.VISIBLE);
        AnimationUtil.animateAlpha(ivBackLayer, 300, 0, 1, new AnimationUtil.AnimListener() {
            @Override
            public void onAnimEnd() {
                ivBackLayer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideComments();
                    }
                });
            }
        });
    }

    private void hideComments() {
        // The flag is cleared first, so a second Back press during the slide-out does not call
        // hideComments again.
        isCommentShowing = false;
        if (hideCommentAnim == null) {
            hideCommentAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.disappear_from_bottom);
            hideCommentAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            hideCommentAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel goes to GONE only after the slide-out ends, so the animation stays
                    // visible.
                    layoutCommentContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        layoutCommentContainer.startAnimation(hideCommentAnim);
        // The backdrop is forced visible before fading from 1 to 0; when the fade ends, its click
        // listener is removed and it is set to GONE.
        ivBackLayer.setVisibility(View.VISIBLE);
        AnimationUtil.animateAlpha(ivBackLayer, 300, 1, 0, new AnimationUtil.AnimListener() {
            @Override
            public void onAnimEnd() {
                ivBackLayer.setOnClickListener(null);
                ivBackLayer.setVisibility(View.GONE);
            }
        });
    }

    //获取掉落卡片信息
    private void fetchCard() {
        // The card is requested only for a logged-in user. A failed request is ignored, and a card
        // that arrives after the activity starts finishing is dropped, so no views are touched
        // once it closes.
        if (NetworkUtil.isLoggedIn() && NetworkUtil.getCurrentUser() != null) {
            String url = ApiUrls.cardUrl(NetworkUtil.getCurrentUser().get_id(), voice.getId());
            Log.v("=====getCard", "播放界面获取掉落卡片信息");
            HttpClient.request(url, null, new EntityResponseHandler(Card.class) {
                @Override
                public void onFailure(String message) {
                }

                @Override
                public void onSuccess(Object response) {
                    Card card = (Card) response;
                    if (!PlayerActivity.this.isFinishing() && card != null) {

                        showCard(card);
                    }
                }
            });
        }
    }

    /**
     * Seconds are split into minutes and seconds, and the seconds are padded to two digits. For
     * example, 125 becomes 2'05'' and 3725 becomes 62'05''; the minutes are not wrapped into
     * hours.
     */
    public static String formatDuration(int seconds) {
        int min = seconds / 60;
        int sec = seconds - 60 * min;
        String secStr = sec > 9 ? "" + sec : "0" + sec;
        return String.format("%s'%s''", min, secStr);
    }

    //显示解说界面
    private void showCard(Card card) {
        // The voice id is handed to the card view along with the card, so the card view knows
        // which voice it belongs to.
        mCardView.setCard(card);   //set Card,初始化解说数据
        mCardView.setVoice_id(voice.getId());
        mCardView.show();  //显示解说界面
    }

    //语音数据绑定到界面
    private void bindVoice(Voice info) {
        //初始化界面
        if (circleProgressBar != null)
            circleProgressBar.setProgress(0);

        if (ivPlayIcon != null)
            ivPlayIcon.setBackgroundResource(R.drawable.player_play);

        if (ivDownloadStatus != null)
            ivDownloadStatus.setVisibility(View.INVISIBLE);

        if (ivDownload != null)
            ivDownload.setBackgroundResource(R.drawable.player_download_default);

        if (info != null) {
            if (PlayerManager.playStatus.equals(PlayStatus.PRPAREING))
                showLoading();

            //set play progress
            if (PlayerManager.isCurrent(voice)) {
                tvVoiceProgress.setText(formatDuration(PlayerManager.position / 1000));
            } else {
                if (info.length != 0) {
                    tvVoiceProgress.setText(formatDuration(voice.length));
                }
            }

            cardTriggerSecond = computeCardTime();

            //set view text
            tvVoiceTitle.setText(info.getTitle());
            tvVoiceUserName.setText(info.user.getUsername());

            // Show user avatar.
            if (imageOptions == null)
                imageOptions = ImageOptionsFactory.createWithSize(R.drawable.avator_default,
                        DimenUtils.dpToPx(this, 300));

            if (info.user.avatar != null) {
                g_2.a().a(info.user.avatar.getX180(), ivAvatar, imageOptions);
            }

            //show the verified badge
            if (info.user.isVerified()) {
                ivVerified.setVisibility(View.VISIBLE);
            }

            //comment text
            if (info.comment_total > 0) {
                // The score is doubled for display. For example, a score of 4.3 shows as 8.6,
                // while a score of exactly 5 uses "%.0f" and shows as 10 rather than 10.0.
                tvCommentTotal.setText(getString(R.string.comment_score,
                        String.format(info.score == 5 ? "%.0f" : "%.1f", info.score * 2),
                        info.comment_total));

                tvCommentTotal.setDrawable(R.drawable.comment_icon_selector);
            } else {
                tvCommentTotal.setText(R.string.add_comment);
                tvCommentTotal.setDrawable(0);
            }

            //根据标记对语音进行图片设置
            if ((ivVoiceCover.getTag() == null || !ivVoiceCover.getTag().equals(info.cover.getX640())) && info.cover != null) {
                g_2.a().a(info.cover.getX640(), ivVoiceCover,
                        ImageOptionsFactory.create(R.drawable.big_default));
                ivVoiceCover.setTag(info.cover.getX640());
            }
            info.showScenic(tvScenic);

            // When no scenic id is available, tvScenic gets the alternate "comes from" colors,
            // background and icon; in every case it is then made visible.
            if (!info.hasScenic() || info.scenics.size() == 0 || info.scenics.get(0).get_id().length() == 0) {
                tvScenic.setTextColor(getResources().getColorStateList(R.color.selector_comes));
                tvScenic.setBackgroundResource(R.drawable.selector_bg_comes_from_scenic);
                tvScenic.setDrawable(R.drawable.comes_scenic_normal);
            }
            tvScenic.setVisibility(View.VISIBLE);

            updateFavIcon();

            // A voice found in the download manager is marked with downloadStatus 1, which
            // onDownloadClick reports as already completed.
            if (DownloadManager.getInstance().isDownloaded(info)) {
                info.downloadStatus = 1;
                info.download = true;
                showDownloaded();
            }

            // The first bind creates the fragments; later binds pass them the new voice.
            setupFragments();

            // the voice is playing or not
            onPlayStatusChanged(PlayerManager.playStatus == PlayStatus.PLAYING);
        }
    }

    //根据id获取语音信息
    private void loadVoice(String voiceId) {
        // The id is posted as article_id. On success the response replaces voice and is bound;
        // while the activity is finishing, both a success and a failure are ignored.
        Log.d("====", voiceId);
        String url = ApiUrls.voiceUrl();

        JsonRequestParams params = new JsonRequestParams();
        params.put("article_id", voiceId);
        Log.v("=====getVoice", "获取语音信息");
        HttpClient.requestWithContext(this, url, params, new EntityResponseHandler(Voice.class) {
            @Override
            public void onFailure(String message) {
                if (!isFinishing())
                    j.a(getApplicationContext(), message);
            }

            @Override
            public void onSuccess(Object response) {
                if (!isFinishing()) {
                    voice = (Voice) response;

                    if (voice != null)
                        bindVoice(voice);
                }
            }
        });
    }

    private boolean isCardTime(int time) {
        // progress arrives in milliseconds and is truncated to whole seconds. For example, 45300
        // ms gives 45, which matches a trigger of 45, so any tick inside that second fires the
        // card. A trigger of -100 never equals a non-negative second.
        return (time / 1000) == cardTriggerSecond;
    }

    //滑动分享组件
    private void showShareDialog() {
        // The cover view's drawing cache becomes the share image. It is captured only when the
        // dialog is first built, and only if voice is already set.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);

            if (voice != null) {
                ShareEntity shareEntity = ShareEntityFactory.create(this, voice);

                ivVoiceCover.setDrawingCacheEnabled(true);
                shareEntity.imgBitmap = ivVoiceCover.getDrawingCache();

                ShareItemsAdapter adapter = new ShareItemsAdapter(this, shareEntity);
                shareDialog.setAdapter(adapter);
                shareDialog.setVoice(voice);
            }
        }

        shareDialog.setMode(1);
        shareDialog.showDialog();//显示滑动分享组件
    }

    private void playVoice() {
        //如果voice id不一样,让之前的语音暂停
        if (PlayerManager.currentVoice != null && !PlayerManager.currentVoice.getId().equals(voice.getId())) {
            PlayerManager.stop(this);
        }
        //播放语音
        if (voice.download || PathDecoder.isNetworkAvailable(this)) {
            PlayerManager.play(PlayerActivity.this, voice, "playActivity");
        }
        PlayerManager.currentVoiceId = voiceId;
    }

    //参数获取
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        // EXTRA_VOICE takes precedence over EXTRA_VOICE_ID. With EXTRA_VOICE, bindVoice runs at
        // once, before initViews wires the listeners.
        if (extras.containsKey("EXTRA_VOICE")) {
            voice = extras.getParcelable("EXTRA_VOICE");
            bindVoice(voice);
        } else if (extras.containsKey("EXTRA_VOICE_ID")) {
            voiceId = extras.getString("EXTRA_VOICE_ID");
            loadVoice(voiceId);
        }
        //是否是首页的加载进来
        if (extras.containsKey("EXTRA_FROM_INDEX"))
            fromIndex = extras.getBoolean("EXTRA_FROM_INDEX");
    }

    private void setupFragments() {
        // The player fragment is placed in comment_container and the comment fragment in
        // comment_addcontainer, with this activity as the listener of both.
        if (playerFragment == null) {
            playerFragment = PlayerFragment.newInstance(voice);
            playerFragment.setListener(this);
            //放入comment_container
            replaceFragment(R.id.comment_container, playerFragment);

            //评论组件创建
            commentFragment = CommentFragment.newInstance(voice);
            commentFragment.setListener(this);
            //替换掉comment_addcontainer中的commentFragment界面
            replaceFragment(R.id.comment_addcontainer, commentFragment);
        } else if (commentFragment != null && playerFragment != null) {
            commentFragment.setVoice(voice);
            playerFragment.setVoice(voice);
        }
    }

    //时间切换
    private int computeCardTime() {
        // 语音不超过30秒时返回-100,即不弹出卡片

        int maxLength = 10;
        // For voices longer than 30 seconds, the trigger is derived from 30 and the length minus
        // 10; in debug builds 40 is used instead of that value. For example, a 100-second voice
        // passes 30 and 90, and a voice of 30 seconds or less returns -100.
        int time = voice.length - maxLength;//切换时间点

        if (voice.length > 30)
            return com.beldania.framework.a.e.a(30, AppConfig.debug ? 40 : time);

        return -100;
    }

    private void showLoading() {
        // The spinner replaces the play icon only for the current voice, and the play button is
        // disabled until hideLoading re-enables it.
        if (PlayerManager.isCurrent(voice)) {
            pbPlayLoading.setVisibility(View.VISIBLE);
            ivPlayIcon.setVisibility(View.GONE);
            ivPlay.setEnabled(false);
        }
    }

    private void hideLoading() {
        pbPlayLoading.setVisibility(View.GONE);
        ivPlayIcon.setVisibility(View.VISIBLE);
        ivPlay.setEnabled(true);
        // Once playback is ready, the icon is set to the pause image.
        ivPlayIcon.setBackgroundResource(R.drawable.player_pause);
    }

    private void initViews() {
        // The card view is set up in this order, after this activity becomes its external control
        // listener.
        mCardView.setExternalContorlListener(this);
        mCardView.init();
        mCardView.initView();
        mCardView.initListener();

        ivPlay.setOnClickListener(this);//播放
        ivBack.setOnClickListener(this);//返回
        ivShare.setOnClickListener(this);// 分享

        // Below API 19, the top margins of the back and share buttons are set to 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
            lp1.topMargin = 0;

            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ivShare.getLayoutParams();
            lp2.topMargin = 0;
        }

        ivAvatar.setOnClickListener(this);//查看用户信息
        tvVoiceUserName.setOnClickListener(this);//查看用户信息
        tvCommentTotal.setOnClickListener(this);
        tvScenic = (CompoundTextView) findViewById(R.id.player_tv_scenic_name);//设置景点按钮
        tvScenic.setOnClickListener(this);//景点位置详情或查看语音所在地图
        layoutFav.setOnClickListener(this);
        layoutDownload.setOnClickListener(this);
        ivDownloadStatus = (ImageView) findViewById(R.id.player_iv_download_status);//下载状态图标

        // When a fragment's back action fires, the comment fragment is given the current voice
        // again.
        setOnFragmentBackAction(new OnFragmentBackAction() {
            @Override
            public void onAction() {
                if (commentFragment != null)
                    commentFragment.setVoice(voice);
            }
        });
    }

    private void handleBack() {
        // Back closes one layer at a time, in this order: the card, then the add-comment panel
        // (after calling onCommentDismiss), then the comment list, and only then the activity.
        if (mCardView.getVisibility() == View.VISIBLE && mCardView.isShowing()) {
            mCardView.hide();//解说界面隐藏
        } else if (isAddCommentShowing) {
            onCommentDismiss();
            hideAddComment();
        } else if (isCommentShowing) {
            hideComments();
        } else {
            finish();
        }
    }

    private void toggleFavorite() {
        if (voice != null) {
            // The local bookmark flag and the icon change at once; the service calls pass a null
            // callback, so their results are not observed here.
            if (voice.isBookmarked()) {
                voice.setBookmarked(false);
                FavoriteService.removeFavorite(voice.getId(), null);
            } else {
                voice.setBookmarked(true);
                FavoriteService.addFavorite(voice.getId(), null);
            }
            updateFavIcon();
        }
    }

    private void onDownloadClick() {
        Analytics.trackDownload(this);

        if (voice != null) {
            // downloadStatus 0 starts a download, 1 reports completion, 2 reports a download in
            // progress, and any other value is ignored.
            if (voice.downloadStatus == 0) {
                downloadVoice();
            } else if (voice.downloadStatus == 1) {
                j.a(getApplicationContext(), getString(R.string.download_completed));
            } else if (voice.downloadStatus == 2) {
                j.a(getApplicationContext(), getString(R.string.download_downloading));
            }
        }
    }

    private void downloadVoice() {
        // A bought voice is downloaded directly. Otherwise the confirm dialog is shown during the
        // purchase request, which receives the voice length, and the dialog is hidden on
        // onPrepared or on failure.
        if (voice.isBought()) {
            VoiceStore.download(getApplicationContext(), voice);
        } else {
            if (buyDialog == null)
                buyDialog = ConfirmDialogs.create(this);
            buyDialog.show();

            DownloadTask.purchase(this, voice.getId(), new ProgressResponseHandler() {
                @Override
                public void onPreparedStart() {
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onPrepared() {
                    buyDialog.hide();
                }

                @Override
                public void onFailure(String message) {
                    buyDialog.hide();
                }

                @Override
                public void onSuccess(Object response) {
                }
            }, voice.length);
        }
    }

    //下载中显示循环动画
    private void showDownloading() {
        // The status icon keeps rotating until showDownloaded clears its animation.
        ivDownloadStatus.setVisibility(View.VISIBLE);
        ivDownloadStatus.setBackgroundResource(R.drawable.load);
        //设置一个缓慢转动动画
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slow_rotate);
        ivDownloadStatus.startAnimation(anim);
        ivDownload.setBackgroundResource(R.drawable.player_download_checked);
    }

    private void showDownloaded() {
        // Setting voice.download makes onPlayPreparing skip the spinner and lets playVoice start
        // playback without a network.
        voice.download = true;

        ivDownloadStatus.setVisibility(View.VISIBLE);
        ivDownloadStatus.setBackgroundResource(R.drawable.load_successed);
        ivDownloadStatus.clearAnimation();

        ivDownload.setBackgroundResource(R.drawable.player_download_checked);
    }

    @Override
    public void onPlayPaused() {
        ivPlayIcon.setBackgroundResource(R.drawable.player_play);
    }

    @Override
    public void onPlayProgress(int progress, int total) {
        // progress and total are in milliseconds, so the text shows progress / 1000 seconds.
        // Updates for any other voice are ignored.
        if (PlayerManager.isCurrent(voice)) {
            circleProgressBar.setMax(total);
            circleProgressBar.setProgress(progress);

            tvVoiceProgress.setText(formatDuration(progress / 1000));

            // if the voice length is less than 40s, don't show the card.
            if (!this.cardShown && voice.length >= 40) {
                if (isCardTime(progress)) {
                    this.cardShown = true;
                    fetchCard();
                }
            }
        }
    }

    @Override
    public void onPlayStatusChanged(boolean status) {
        if (PlayerManager.isCurrent(voice)) {
            int res = status ? R.drawable.player_pause : R.drawable.player_play;
            ivPlayIcon.setBackgroundResource(res);
        }
    }

    @Override
    public void onPlayReady() {
        hideLoading();
    }

    @Override
    public void onPlayPreparing() {
        // A downloaded voice skips the loading spinner.
        if (!voice.download)
            showLoading();
    }

    @Override
    public void onPlayCompleted() {
        ivPlayIcon.setBackgroundResource(R.drawable.player_play);
        // Completion resets the icon to play and the ring to zero; the progress text is left
        // unchanged.
        circleProgressBar.setProgress(0);
    }

    @Override
    public void showAddComment() {
        Analytics.trackAddComment(this);

        b_2.b(this);

        // Unlike showComments, this backdrop gets no click listener, so only Back or the fragment
        // closes this panel.
        layoutAddComment.setVisibility(View.VISIBLE);
        if (showAddCommentAnim == null) {
            showAddCommentAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.appear_from_bottom);
            showAddCommentAnim.setInterpolator(new DecelerateInterpolator());
            showAddCommentAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAddCommentShowing = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        layoutAddComment.startAnimation(showAddCommentAnim);

        ivAddLayer.setVisibility(View.VISIBLE);
        AnimationUtil.animateAlpha(ivAddLayer, 300, 0, 1, null);
    }

    @Override
    public void onCommentDismiss() {
        b_2.a(this);
    }

    @Override
    public void onCommentCancel() {
        hideComments();
    }

    public void hideAddComment() {
        // isAddCommentShowing is cleared only when the hide animation ends, so Back during the
        // slide-out reaches this method again.
        if (hideAddCommentAnim == null) {
            hideAddCommentAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.disappear_from_bottom);
            hideAddCommentAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            hideAddCommentAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAddCommentShowing = false;
                    layoutAddComment.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        layoutAddComment.startAnimation(hideAddCommentAnim);
        ivAddLayer.setVisibility(View.VISIBLE);
        AnimationUtil.animateAlpha(ivAddLayer, 300, 1, 0, new AnimationUtil.AnimListener() {
            @Override
            public void onAnimEnd() {
                ivAddLayer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        // All clicks are ignored while voice is null, for example while loadVoice is still in
        // flight.
        if (voice != null) {
            switch (v.getId()) {
                case R.id.player_ib_back:
                    handleBack();
                    break;
                case R.id.player_iv_avatar:
                case R.id.player_tv_name:  //查看解说人信息
                    Analytics.trackUserClick(this);
                    ActivityLauncher.openUser(this, voice.user.get_id());
                    break;
                case R.id.player_play:
                    if (voice != null) {
                        Analytics.purchaseEvent = "purchase_voice";
                        Analytics.actionEvent = "play_voice";
                        playVoice();
                    }
                    break;
                case R.id.player_share:
                    if (voice != null) {
                        showShareDialog();//滑动分享界面
                    }
                    break;
                case R.id.player_tv_comment_times:  //评论档
                    // With existing comments the list opens. Otherwise a logged-in user who has
                    // bought the voice can add a comment.
                    if (voice.comment_total > 0) {
                        showComments();  //评论界面
                        Analytics.trackCommentsShown(this);
                    } else {
                        if (NetworkUtil.checkLogin(this)) {
                            if (voice.isBought()) {
                                showAddComment();
                            } else {
                                j.a(getApplicationContext(), getString(R.string.need_buy_to_comment));
                            }
                        }
                    }
                    break;
                case R.id.card_layout: //解说页面
                    if (mCardView.isShowing() && mCardView.getVisibility() == View.VISIBLE) {
                        mCardView.hide();
                    }
                    break;
                case R.id.player_tv_scenic_name:  //景点详情界面
                    // A scenic id longer than one character opens that scenic page; otherwise the
                    // voice opens on the map screen.
                    if (voice.scenics != null && voice.scenics.size() > 0 && voice.scenics.get(0).get_id().length() > 1) {//点击跳转查看景点信息
                        ActivityLauncher.openScenic(this, voice.scenics.get(0).get_id(), voice.scenics.get(0).getType());//查看景点信息
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("EXTRA_VOICE", voice);
                        ActivityLauncher.start(this, VoiceMapActivity.class, bundle);
                    }
                    Analytics.trackScenicClick(this);
                    break;
                case R.id.player_rl_fav:
                    if (NetworkUtil.checkLogin(getApplicationContext())) {
                        toggleFavorite();
                    }
                    break;
                case R.id.player_rl_download:
                    // Downloading needs both a login and a network connection; the analytics
                    // fields are set before the click is handled.
                    if (NetworkUtil.checkLogin(getApplicationContext()) && PathDecoder.isNetworkAvailable(getApplicationContext())) {
                        Analytics.purchaseEvent = "purchase_when_download_voice";
                        Analytics.actionEvent = "download_voice";

                        onDownloadClick();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set and the views are injected before readExtras, because bindVoice writes
        // to the injected views.
        setContentView(R.layout.activity_player);
        ButterKnife.inject(this);

        initWindow();

        //自适应上个界面的数据获取
        readExtras();

        //初始化控件
        initViews();

        if (!c_2.a().b(this))
            c_2.a().a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A purchase dialog that is still showing is dismissed so it does not outlive the
        // activity.
        if (buyDialog != null)
            buyDialog.dismiss();
        c_2.a().c(this);
    }

    public void onEvent(VoiceEvent event) {
        // Only events for the bound voice's id count: status 1 shows the voice as downloaded, 2 as
        // downloading, and any other status is ignored.
        if (voice != null && event != null && event.voiceId.equals(voice.getId())) {
            switch (event.status) {
                case 1:
                    showDownloaded();
                    break;
                case 2:
                    showDownloading();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // An existing share dialog is refreshed each time the screen returns to the foreground.
        if (shareDialog != null)
            shareDialog.refresh();
    }
}
