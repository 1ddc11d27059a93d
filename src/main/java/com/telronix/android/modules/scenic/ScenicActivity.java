/*
 * Shows one scenic spot. onCreate reads the spot id from the intent, wires the views and calls
 * getScenic; a successful fetch fills the headers through showScenic, reveals the pull button and
 * starts paged voice loading through getScenicVoice. A foreground panel (mask plus maskView,
 * holding a grid and a list over one shared voices list) is opened by the pull button or a fling,
 * and closed by the down button, the mask listener or back; each open or close also toggles window
 * fullscreen through full. Device orientation pans the background image, EventBus play-state
 * events drive the play indicator, and a fetch failure or no network covers the screen with an
 * error view that finishes the activity.
 */
package com.telronix.android.modules.scenic;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.base.actionbar.SystemBarTintManager;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.Place;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.ScenicChildren;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.Voice;
import com.telronix.android.entity.VoiceList;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.modules.article.ArticleLog;
import com.telronix.android.modules.article.SteadySensorManager;
import com.telronix.android.modules.scenic.adapter.ScenicVoiceAdapter;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.FishUtils;
import com.telronix.android.utils.Logs;
import com.telronix.android.utils.MapUtil;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.event.PlayStateEvent;
import com.telronix.android.utils.http.AsyncJsonResponseHandler;
import com.telronix.android.utils.http.AsyncJsonWithExposeResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.views.NoNetWorkView;
import com.telronix.android.views.NoScenicView;
import com.telronix.android.views.PageableListView;
import com.telronix.android.views.PlayStateCustomView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registered on the default EventBus from onCreate until onDestroy, so onEvent receives play-state
 * changes for the whole lifetime of the screen.
 */
public class ScenicActivity extends BaseActivity {


    /**
     * Intent extra key whose string value becomes scenicId and is sent with every request made by
     * this screen.
     */
    public static final String EXTRA_SCENIC_ID = "EXTRA_SCENIC_ID";
    public static final String EXTRA_SCENIC    = "EXTRA_SCENIC";
    public static final String EXTRA_SCENIC_TYPE = "EXTRA_SCENIC_TYPE";

    private TextView fgTitle;
    private TextView fgStories;
    private TextView bgTitle;
    private TextView bgStories;
    private TextView bgLink;
    private View back;
    private View share;
    private View location;
    private View loading;
    private ViewGroup viewGroup;

    private   ImageButton button;
    private ImageButton downButton;
    /**
     * Cleared when a layout transition on the root starts and set again when it ends.
     */
    private boolean buttonClickEnable = true;

    private float current = -100f;
    private View                      mask;
    /**
     * Foreground container holding the voice grid and list; while it is VISIBLE the panel counts
     * as open, which onBackPressed checks.
     */
    private ScenicMaskView maskView;
    private PageableListView          listView;
    private PlayStateCustomView playState;

    private BalancedImageView balancedImageView;
    private String scenicId;
    private ScenicChildren scenicChildren;
    private List<Voice> voices;
    /**
     * One-based page number for the next voice request; it only advances after a full page
     * arrives, so with limit 16 a reply of 16 items moves it from 1 to 2, while a reply of 9
     * leaves it at 1 and ends paging.
     */
    private int pageIndex = 1;
    private ScenicVoiceAdapter scenicVoiceAdapter;
    private Scenic mScenic;
    private ShareDialog mShareDialog;
    /**
     * Created once and reused; setShareItem overwrites its fields before each share.
     */
    private ShareEntity mShareEntity = new ShareEntity();
    /**
     * Set only after getScenic succeeds with a non-null result; the pull button, the fling
     * listener and the mask listener all check it before opening or closing the panel.
     */
    private boolean isScenicLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and kept in a field so error overlays and the layout transition
        // can later be attached to the root.
        viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout
                .layout_activity_scenic, null);
        setContentView(viewGroup);

        // Guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transparent status bar over the content; the translucent flag would override the colour.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));

        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // create our manager instance after the content view is set
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // KitKat has no status bar colour API, so the translucent flag is set and the tint manager
        // paints both system bars transparent.
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setNavigationBarTintColor(getResources().getColor(android.R.color.transparent));
        tintManager.setStatusBarTintColor(getResources().getColor(android.R.color.transparent));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

        // May be null if the extra is missing; it is passed unchanged into getScenic and later
        // into getScenicVoice.
        scenicId = getIntent().getStringExtra(EXTRA_SCENIC_ID);

        // The sticky event is removed once read, so a later opening of this screen does not pick
        // up the same value.
        scenicChildren = EventBus.getDefault().getStickyEvent(ScenicChildren.class);
        if (scenicChildren != null)
        { EventBus.getDefault().removeStickyEvent(scenicChildren); }

        // Initialize sensor manager
        SteadySensorManager.get().start(this);

        fgTitle = (TextView) findViewById(R.id.scenic_foreground_title);
        fgStories = (TextView) findViewById(R.id.scenic_foreground_stories);
        bgTitle = (TextView) findViewById(R.id.scenic_background_title);
        bgStories = (TextView) findViewById(R.id.scenic_background_stories);
        bgLink = (TextView) findViewById(R.id.scenic_background_link);
        loading = findViewById(R.id.scenic_background_loading);
        location = findViewById(R.id.scenic_background_location);
        // throttleFirst keeps only the first tap in each 500 ms window, so a fast double tap
        // launches the map once.
        RxView.clicks(location)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> locationGuide());
        back = findViewById(R.id.scenic_background_back);
        share = findViewById(R.id.scenic_background_share);
        playState = (PlayStateCustomView) findViewById(R.id.scenic_background_play_state);
        // Routed through onBackPressed so that an open panel is closed first instead of leaving
        // the screen.
        back.setOnClickListener(v -> onBackPressed());
        share.setOnClickListener(v -> share());

        button = (ImageButton) findViewById(R.id.scenic_pull_btn);
        downButton = (ImageButton) findViewById(R.id.scenic_pull_down_btn);
        // Both init methods must run after the lookups above: their listeners use button,
        // downButton, back, share, location and playState.
        initBalancedView();
        initForegroundMask();



        // Closes the panel: hides the container, restores the top icons, leaves fullscreen, fades
        // the mask out and swaps the two pull buttons back.
        downButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                maskView.setVisibility(View.INVISIBLE);
                back.setAlpha(1f);
                share.setAlpha(1f);
                location.setAlpha(1f);

                full(false);
                mask.animate().alpha(0f).setDuration(200).start();
                // translationY 1000 pushes the down button below the screen while the pull button
                // slides back to its resting position.
                downButton.animate().translationY(1000f).alpha(0f).setDuration(400).start();
                button.animate().translationY(0f).alpha(1f).setDuration(400).start();
            }
        });
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Three cases: data not loaded shows a wait toast; loaded with sub_trim_total of
                // zero or less shows a no-stories toast; otherwise the panel opens.
                if (!isScenicLoaded) {
                    Toast.makeText(ScenicActivity.this, "数据还未加载完成,请稍候!", Toast.LENGTH_SHORT).show();
                } else if(mScenic != null && mScenic.sub_trim_total <= 0){
                    Toast.makeText(ScenicActivity.this, "该景点没有故事!", Toast.LENGTH_SHORT).show();
                }else {
                    // Fullscreen is entered before the mask fades in over 200 ms, while the
                    // buttons swap places over 400 ms.
                    full(true);
                    maskView.setVisibility(View.VISIBLE);
                    back.setAlpha(0f);
                    share.setAlpha(0f);
                    location.setAlpha(0f);

                    mask.animate().alpha(1f).setDuration(200).start();
                    downButton.animate().translationY(0f).alpha(1f).setDuration(400).start();
                    button.animate().translationY(-1000f).alpha(0f).setDuration(400).start();
                }
            }
        });

        // Called last because the success callback touches loading, button, viewGroup and
        // listView, which must already be assigned.
        getScenic(scenicId);

    }

    /**
     * Does nothing until the scenic has loaded, since the share content is built from mScenic.
     */
    public void share(){
        //分享
        if (mScenic != null) {
            setShareItem(mScenic);
                // The dialog and its ShareTool are built only on the first share and reused
                // afterwards; the report entry is removed only at that time.
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog(this);
                    ShareTool mShareTool = new ShareTool(this,mShareEntity);
                    mShareDialog.setShareEnity(mShareTool);
                    // 去掉举报按钮
                    mShareDialog.removeReport();
                }
                //避免重复打开
        if (!mShareDialog.isShowing()) {
            mShareDialog.setShareContentType(4);
            mShareDialog.show();
        }
    }

    }

    /**
     * Copies the loaded scenic's title, address and coordinates into a Place, opens a map with it
     * and records an analytics event; before loading it does nothing.
     */
    private void locationGuide(){
        if (mScenic != null) {
            Place place = new Place();
            place.setPlacename(mScenic.getTitle());
            place.setAddress(mScenic.getAddress());
            place.lat = mScenic.location.lat;
            place.lng = mScenic.location.lng;

            MapUtil.launchMap(this, place);

            UMengLogUtil.checkScenicLocation(this);

        }
    }


    /**
     * Fills the shared entity from the scenic; the image is set only when a cover exists, and the
     * link stays empty when the startup cache is null.
     */
    private void setShareItem(Scenic scenic) {

        if (scenic != null) {
            mShareEntity.setTitle(getString(R.string.share_scenic_title));
            mShareEntity.setWechatMomentsTitle(scenic.getTitle());
            mShareEntity.setDesc(scenic.getTitle());
            if (mScenic.cover != null) {
                mShareEntity.setImgUrl(mScenic.cover.getX320());
            }
            mShareEntity.setWechatDesc(scenic.getTitle());
            String link = "";
            if (AppCache.getStartups() != null) {
                // With web host "H/" and id "42" the format yields "H/scenic/42".
                link = String.format("%s%s/%s", AppCache.getStartups().getWeb_host(), "scenic", scenic.get_id());
            }
            mShareEntity.setLink(link);
            // toLowerCase applies to the whole string, the scenic title and the link included.
            mShareEntity.setText(String.format("分享景点: %s @鱼说FishSaying %s",
                    scenic.getTitle(), link).toLowerCase());
            Logs.i(this.getClass().getSimpleName() + "shareItem:" + mShareEntity.toString());
        }

    }

    /**
     * Installs a transition on the root so views added later slide up from 1000 px while fading in
     * and removed views slide down while fading out; it is installed only after a successful load,
     * so overlays added before that appear without animation.
     */
    private void initLayoutAnimation(ViewGroup viewGroup)
    {
        LayoutTransition transition = new LayoutTransition();

        PropertyValuesHolder appearTranslation = PropertyValuesHolder.ofFloat("translationY", 1000, 0f);
        PropertyValuesHolder appearAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1f);

        PropertyValuesHolder disappearTranslation = PropertyValuesHolder.ofFloat("translationY", 0, 1000f);
        PropertyValuesHolder disappearAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0);

        ObjectAnimator appear = ObjectAnimator.ofPropertyValuesHolder(viewGroup, appearTranslation, appearAlpha);
        transition.setAnimator(LayoutTransition.APPEARING, appear);

        ObjectAnimator disAppear = ObjectAnimator.ofPropertyValuesHolder(viewGroup, disappearTranslation, disappearAlpha);
        transition.setAnimator(LayoutTransition.DISAPPEARING, disAppear);

        transition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                buttonClickEnable = false;
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                buttonClickEnable = true;
            }
        });
        viewGroup.setLayoutTransition(transition);
    }

    private void initBalancedView()
    {
        balancedImageView = (BalancedImageView) findViewById(R.id.scenic_background);
        // Only a fling with up_Or_down false opens the panel, under the same loaded and
        // has-stories checks as the pull button; a true fling does nothing.
        balancedImageView.setOnFlingListener(up_Or_down ->
        {

            if (!isScenicLoaded) {
                Toast.makeText(ScenicActivity.this, "数据还未加载完成,请稍候!", Toast.LENGTH_SHORT).show();
            } else if(mScenic != null && mScenic.sub_trim_total <= 0) {
                Toast.makeText(ScenicActivity.this, "该景点没有故事!", Toast.LENGTH_SHORT).show();
            } else {
                if (!up_Or_down) {
                    full(true);
                    maskView.setVisibility(View.VISIBLE);
                    back.setAlpha(0f);
                    share.setAlpha(0f);
                    location.setAlpha(0f);

                    mask.animate().alpha(1f).setDuration(200).start();
                    downButton.animate().translationY(0f).alpha(1f).setDuration(400).start();
                    button.animate().translationY(-1000f).alpha(0f).setDuration(400).start();
                }
            }
        });
        SteadySensorManager.get().setOnSensorChangeListener(orientation ->
        {
            // Maps the roll angle to a scroll fraction: 0 gives 0.5 (centred), π/8 gives 0.0 and
            // -π/8 gives 1.0; angles beyond ±π/8 give values outside 0 to 1, which are passed on
            // as they are.
            float percentage = (float) (0.5 - orientation[2] /(Math.PI / 4));
            balancedImageView.balanceScrollPercentage(percentage);
        });
    }

    private void initForegroundMask()
    {
        mask = findViewById(R.id.scenic_foreground_mask);
        maskView = (ScenicMaskView) findViewById(R.id.scenic_foreground_container);

        // Closes the panel only once data has loaded, with the same steps as the down button.
        maskView.setListener(()->
        {
            if (isScenicLoaded) {
                full(false);
                maskView.setVisibility(View.INVISIBLE);

                back.setAlpha(1f);
                share.setAlpha(1f);
                location.setAlpha(1f);

                downButton.animate().translationY(1000f).alpha(0f).setDuration(400).start();
                button.animate().translationY(0f).alpha(1f).setDuration(400).start();
                mask.animate().alpha(0f).setDuration(200).start();
            }
        });
        listView = maskView.getListView();
        // Grid and list both fetch through getScenicVoice with the shared pageIndex, so whichever
        // view reaches its end requests the next page of 16; the grid listener also shows the
        // list's loading footer.
        maskView.getGridView().setLoadMoreListener(() -> {
                maskView.getGridView().setLoading(true);
                listView.loadStart();
                listView.addPageFooterView();
                getScenicVoice(scenicId, 16);
                return true;
        });
        listView.setOnScrollPageListener(() -> {
            maskView.getGridView().setLoading(true);
            getScenicVoice(scenicId, 16);
        });
        playState.initPaint(getResources().getColor(R.color.white), getResources().getColor(R.color.play_state_shadows), true);
        RxView.clicks(playState)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(arg ->
                {
                    // Opens the player on whatever voice PlayUtils currently holds as playing, not
                    // on a voice from this scenic's list.
                    SkipUtils.skipToPlayer(ScenicActivity.this,PlayUtils.playingVoice, ArticleLog.newInsatance(12, scenicId));
                });
        // Sets the starting indicator from the global play status: PLAYING shows it in playing
        // mode, PAUSED in paused mode, any other status leaves the layout's default.
        if(PlayUtils.playStatus.equals(PlayStatus.PLAYING)){
            playState.setState(true);
            playState.setVisibility(View.VISIBLE);
        }
        if(PlayUtils.playStatus.equals(PlayStatus.PAUSED)){
            playState.setState(false);
            playState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * State 0 shows the indicator as playing, 1 or 3 show it as paused, and any other value hides
     * it.
     */
    public void onEvent(PlayStateEvent playStateEvent){
        int state = playStateEvent.getState();

        if(state == 0){
            playState.setState(true);
            playState.setVisibility(View.VISIBLE);
        }else if (state == 1 || state == 3){
            playState.setState(false);
            playState.setVisibility(View.VISIBLE);
        }else {
            playState.setState(false);
            playState.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Fullscreen and no-limits layout are always set together and cleared together, so the panel
     * covers the status bar only while it is open.
     */
    private void full(boolean enable)
    {
        if (enable)
        {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        else
        {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     *
     *  获取景区信息
     * @param scenicId 景区id
     */
    public void getScenic(final String scenicId){
      // With no network the no-network overlay is added and no request is sent, so isScenicLoaded
      // stays false.
      if (!FishUtils.networkIsEnable(this, false)) {
            //弹出无网络时候的udeView
            noNetWork();
        } else {
            String url = ApiBuilderNew.getApiScenic(scenicId);
            RequestParams params = new RequestParams();
            params.put("scenic_id", scenicId);

            Log.v("=====getScenic", " 获取景区信息");

            FHttpClient.get(url, params,
                    new AsyncJsonWithExposeResponseHandler<Scenic>(Scenic.class) {
                        @Override
                        public void onSuccess(Scenic result) {
                            if (result != null) {
                                // Order matters: mScenic must be set before the panel or share can
                                // use it, and isScenicLoaded is raised before the first voice page
                                // is requested.
                                mScenic = result;
                                showScenic(result);
                                loading.setVisibility(View.GONE);
                                button.setVisibility(View.VISIBLE);

                                initLayoutAnimation(viewGroup);
                                isScenicLoaded = true;
                                getScenicVoice(scenicId, 16);
                            } else {
                                // A null result gets the same error overlay as a failed request.
                                showErr(0, "" );
                            }
                        }

                        @Override
                        public void onFailureWithUnKnownCode(int statusCode,
                                String content) {
                            showErr(statusCode, content);
                        }

                        @Override
                        public void onFailure(int statusCode, String msg) {
                            showErr(statusCode, msg);
                        }

                    });
        }
    }

    /**显示景区不存在的页面，关闭时结束当前界面
     * @param statusCode 错误码
     * @param display 错误信息
     */
    public void showErr(int statusCode, String display){
        // Leaves fullscreen first so the status bar is back before the overlay covers the root;
        // closing the overlay through its callback finishes the activity.
        full(false);
        NoScenicView err = new NoScenicView(this);
        err.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        viewGroup.addView(err);
        err.setCallBack(()->{
            finish();
        });

    }

    //弹出无网络时候的udeView
    public void noNetWork(){
        // Same full-size overlay pattern as showErr, with the no-network view.
        full(false);
        NoNetWorkView err = new NoNetWorkView(this);
        err.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        viewGroup.addView(err);
        err.setCallBack(()->{
                finish();
        });
    }

    /**
     *
     * 获取界面数据
     * @param scenicId 景区id
     * @param limit 每页显示多少条数据
     */
    public void getScenicVoice(final String scenicId, int limit){
        // Requests page pageIndex with the given limit; the result is appended to the shared
        // voices list.
        String url = ApiBuilderNew.getApiScenicVoice();
        FRequestParams params = new FRequestParams();

        params.setPage(pageIndex);
        params.setLimit(limit);
        params.setOwner();
        params.put("scenics_id", scenicId);

        Log.v("=====getScenicVoice", " 获取景区语音列表");
        //获取景区内语音
        FHttpClient.get(this, url, params, new AsyncJsonResponseHandler<VoiceList>(VoiceList.class) {
            @Override
            public void onSuccess(final VoiceList result) {
                Log.v("==onSuccess", String.valueOf(result));
                if (result != null && result.getItems() != null
                  && !result.getItems().isEmpty()) {

                    // On the first non-empty reply the list is created and handed to both the grid
                    // and the adapter, so both views show the same list and each later reply only
                    // appends and notifies.
                    if (voices == null) {
                        voices = new ArrayList<Voice>();
                        maskView.getGridView().setDatas(voices, scenicId);

                        if (scenicVoiceAdapter == null)
                        {
                            scenicVoiceAdapter = new ScenicVoiceAdapter(
                                    ScenicActivity.this, voices);
                            scenicVoiceAdapter.setScenicId(scenicId);
                            listView.setAdapter(scenicVoiceAdapter);
                        }
                    }
                    voices.addAll(result.getItems());
                    maskView.getGridView().notifyDatasetChanged();
                    scenicVoiceAdapter.notifyDataSetChanged();

                    // A short page marks the end: the grid goes to its last page, list paging is
                    // disabled and the end footer replaces the loading footer; only a full page
                    // advances pageIndex.
                    if (result.getItems().size() < limit) {
                        maskView.getGridView().toLastPage();
                        listView.setPageEnable(false);

                        View v = LayoutInflater.from(ScenicActivity.this)
                                .inflate(
                                        R.layout.layout_scenic_maskview_footer,
                                        null);
                        listView.removePageFooterView();
                        listView.setPagerFooter(v);
                        listView.addPageFooterView();
                    } else {
                        pageIndex++;
                    }
                } else if (result != null && result.getItems() != null
                        && result.getItems().size() == 0) {
                    maskView.getGridView().toLastPage();
                    listView.setPageEnable(false);

                    View v = LayoutInflater.from(ScenicActivity.this).inflate(
                            R.layout.layout_scenic_maskview_footer, null);
                    listView.removePageFooterView();
                    listView.setPagerFooter(v);
                    listView.addPageFooterView();
                }
            }

            @Override
            public void onFailure(String content) {
                super.onFailure(content);
            }

            @Override
            public void onFinish() {

                // Runs after every request, success or failure, clearing both loading states and
                // removing the list's page footer.
                maskView.getGridView().setLoading(false);
                listView.loadFinished();
                listView.removePageFooterView();
            }
        });
    }

    /**
     * Fills both headers with the title and voice_total count and links the title; getCover() is
     * used without a null check, so a cover must be present.
     */
    private void showScenic(ScenicChildren scenic)
    {
            fgTitle.setText(scenic.getTitle());
            fgStories.setText(scenic.getVoice_total() + "个故事");
            bgTitle.setText(scenic.getTitle());
            bgStories.setText(scenic.getVoice_total() + "个故事");
            bgLink.setText(scenic.getTitle() + ">");
            balancedImageView.setImageUrl(scenic.getCover().getSource());

    }

    /**
     * Story counts come from sub_trim_total, the same value that decides whether the panel may
     * open.
     */
    private void showScenic(Scenic scenic)
    {
        fgTitle.setText(scenic.getTitle());
        fgStories.setText(scenic.sub_trim_total+ "个故事");
        bgTitle.setText(scenic.getTitle());
        bgStories.setText(scenic.sub_trim_total + "个故事");

        String parentName= "";
        if (null != scenic.parent && null != scenic.parent.getTitle() && ! scenic.parent.getTitle().isEmpty())
          parentName = scenic.parent.getTitle();
        // A parent title longer than 10 chars is cut, so "ABCDEFGHIJKL" becomes "ABCDEFGHIJ...>",
        // "Lake" becomes "Lake>", and with no parent title the link is empty.
        if (10<parentName.length())
          parentName = parentName.subSequence(0,10).toString() + "...";
                if(!parentName.isEmpty()){
                    parentName=parentName + ">";
                }
                bgLink.setText(parentName);
        // The click to the parent scenic is wired only when a parent title exists, so an empty
        // link cannot be tapped.
        if(null != scenic.parent && null != scenic.parent.getTitle() && ! scenic.parent.getTitle().isEmpty()){

                bgLink.setOnClickListener((evt) -> SkipUtils.skipToScenic(ScenicActivity.this, scenic.parent.get_id(), 1));
        }

        if (scenic.cover != null) {
            balancedImageView.setImageUrl(scenic.cover.getSource());
        }

    }

    @Override
    public void onBackPressed() {
        // While the panel is open, back closes it through the down button's click handler instead
        // of leaving the screen.
        if (maskView.getVisibility() == View.VISIBLE) {
            downButton.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the background image view, stops the orientation sensor started in onCreate and
        // unregisters from EventBus.
        super.onDestroy();
        if (balancedImageView != null) {
            balancedImageView.onDestroy();
        }
        SteadySensorManager.get().stop();
        EventBus.getDefault().unregister(this);
    }
}
