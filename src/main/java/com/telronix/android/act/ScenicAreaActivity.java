/*
 * Shows one scenic area: a blurred header with cover and title, then a paged list of its guide
 * info, map image and voice groups, with share, map, back and now-playing controls. When the
 * presenter attaches, onPresenterAttached reads the launch extras and asks the callback for the
 * scenic and its first page. Results come back through showScenic, showScenicData, showNoVoice and
 * removeFooter. Pages pile up in adapterItems, and appendData retries every 500 ms until the
 * scenic has been shown, so that on the first page the guide info is placed before the items.
 * Scrolling requests further pages until the reported total is reached; the footer then goes and
 * any deferred download tap is acted on.
 */
package com.telronix.android.act;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.telronix.android.adapter.VoiceListAdapter2;
import com.telronix.android.config.AppSettings;
import com.telronix.android.entity.Place;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.ScenicAreaData;
import com.telronix.android.entity.ScenicChildren;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.mvp.presenter.ScecnicAreaPresenter;
import com.telronix.android.mvp.ui.ScenicAreaUi;
import com.telronix.android.mvp.ui.callback.ScenicAreaUiCallback;
import com.telronix.android.task.VoiceLoadTask;
import com.telronix.android.util.ActivityLauncher;
import com.telronix.android.util.DimenUtils;
import com.telronix.android.util.MapUtil;
import com.telronix.android.util.RequestSigner;
import com.telronix.android.util.event.PlayEvent;
import com.telronix.android.util.player.PlayerManager;
import com.telronix.android.util.share.ShareItemsAdapter;
import com.telronix.android.util.trace.Analytics;
import com.telronix.android.views.BlurListView;
import com.telronix.android.views.PlayStateView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.beldania.android.mvp.Presenter;

import b.a.a.c_2;

import java.util.ArrayList;
import java.util.List;

public class ScenicAreaActivity extends BaseActivity implements ScenicAreaUi {

    @InjectView(R.id.iv_activity_share)
    ImageView mShare;

    @InjectView(R.id.list)
    BlurListView listView;

    @InjectView(R.id.iv_back)
    ImageView ivBack;

    @InjectView(R.id.iv_location)
    ImageView ivLoaction;

    /**
     * Found by id in initViews rather than injected, and passed to the list with a height of 80
     * dp, or 56 dp below KitKat.
     */
    private ImageView topCover;

    @InjectView(R.id.play_state)
    PlayStateView playStateView;

    @InjectView(R.id.layout_download)
    RelativeLayout layoutTopDownload;

    @InjectView(R.id.tv_voice_count)
    TextView tvTopVoiceCount;

    @InjectView(R.id.btn_download)
    TextView btnTopDownload;

    @InjectView(R.id.pb_loading)
    ProgressBar pbTopLoading;

    @InjectView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    @InjectView(R.id.iv_empty)
    ImageView ivEmpty;

    @InjectView(R.id.tv_empty)
    TextView tvEmpty;

    private View footerView;
    /**
     * Created in initViews over adapterItems; the header holder also reaches it to set location
     * and guide info.
     */
    VoiceListAdapter2 adapter;
    ScenicAreaActivity$HeaderViewHolder headerHolder;
    /**
     * Set from the extra or by showScenic; the pagination listener, and share when useCoverImage
     * is set, use it without a null check, so it must be set before they run.
     */
    Scenic scenic;
    /**
     * Filled by bindShareInfo and, when there is no cover, given a bitmap by the header holder;
     * the share adapter is built from it on the first share tap.
     */
    ShareEntity shareEntity = new ShareEntity();
    ImageView topCoverBlur;
    @InjectView(R.id.play_state_scenic_stop)
    LinearLayout play_state_scenic_stop;
    // 正在播放View
    LinearLayout playStateLayout;

    /**
     * Page number compared with pageCount(...) in showScenicData. The pagination listener below
     * stores each page it requests here.
     */
    int page = 1;

    /**
     * Holds the guide info from showScenic or the scenic extra, then the map image and the first
     * page of items. All of it is copied into adapterItems in one step on the first page.
     */
    private List<Object> feedItems = new ArrayList<>();
    private List<Object> adapterItems = new ArrayList<>();

    private ShareDialog shareDialog;
    ScenicAreaUiCallback uiCallback;
    /**
     * Set when the last page has arrived; download taps made before then are deferred through
     * downloadPending.
     */
    boolean footerRemoved;
    /**
     * True until the first page is merged; it decides whether appendData copies feedItems or
     * appends only the page's items.
     */
    private boolean firstPage = true;
    /**
     * Set once the scenic is bound; until then appendData keeps deferring.
     */
    private boolean dataLoaded = false;
    private Context context;
    /**
     * Reset to true on each page result and cleared on the last page; the pagination listener
     * ignores requests while it is false.
     */
    boolean hasMore = true;
    /**
     * Records a download tap made before the last page; removeFooter acts on it, and back, destroy
     * and pause clear it.
     */
    boolean downloadPending = false;
    /**
     * When true, the first share tap replaces the share image URL with the cover's getX640 value.
     */
    boolean useCoverImage = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_area);
        c_2.a().a(this);
        // Injection must come before initViews, which uses listView, mShare and the other injected
        // fields.
        ButterKnife.inject(this);
        setTransparentStatusBar();
        context = this;
        initViews();
        if (!c_2.a().b(this)) {
            c_2.a().a(this);
        }
    }

    private void initViews() {
        playStateLayout = (LinearLayout) findViewById(R.id.layout_play_state);
        // Inflated with a null parent and added as the list footer below; removeFooter takes it
        // off once the last page arrives.
        footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_object_list_paging, null);
        headerHolder = new ScenicAreaActivity$HeaderViewHolder(this);
        View headerView = headerHolder.getRootView();
        topCover = (ImageView) findViewById(R.id.iv_top_cover);
        topCoverBlur = (ImageView) findViewById(R.id.iv_top_cover_blur);
        listView.addFooterView(footerView);
        listView.addHeaderView(headerView);
        adapter = new VoiceListAdapter2(this, adapterItems);
        listView.setHeaderBlurView(headerHolder.getBlurCover(), (int) getResources().getDimension(R.dimen.topic_top_height));
        listView.setTopCoverView(topCover, DimenUtils.dpToPx(getApplicationContext(), 80.0f));
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);

        playStateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PlayerManager.currentVoice must be non-null whenever this layout is tappable;
                // the screen closes after opening the player.
                ActivityLauncher.openPlayer(ScenicAreaActivity.this,
                        PlayerManager.currentVoice.getId());
                finish();
            }
        });
        // Below KitKat the top controls lose their top margin and the top cover becomes 56 dp
        // high. topCoverBlur is given the same params object, so both views share that height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            ((RelativeLayout.LayoutParams) ivBack.getLayoutParams()).topMargin = 0;
            ((RelativeLayout.LayoutParams) ivLoaction.getLayoutParams()).topMargin = 0;
            ((RelativeLayout.LayoutParams) playStateLayout.getLayoutParams()).topMargin = 0;
            ((RelativeLayout.LayoutParams) mShare.getLayoutParams()).topMargin = 0;
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) topCover.getLayoutParams();
            layoutParams.height = DimenUtils.dpToPx(getApplicationContext(), 56.0f);
            listView.setTopCoverView(topCover, DimenUtils.dpToPx(getApplicationContext(), 56.0f));
            topCoverBlur.setLayoutParams(layoutParams);
        }

        // The page is stored before the request so that showScenicData can compare it with the
        // page count when the result returns.
        listView.setOnPageableListener(new BlurListView.OnPageableListener() {
            @Override
            public void onPagination(int page) {
                if (hasMore) {
                    ScenicAreaActivity.this.page = page;
                    // Uses scenic.get_id(), so in an id-only launch showScenic must already have
                    // run.
                    uiCallback.getScenicAreaVoice(scenic.get_id(), page);
                }
            }
        });
        listView.setOnAlphaChangeListener(new BlurListView.OnAlphaChangeListener() {
            @Override
            public void onAlphaChange(float alpha) {
                headerHolder.setFadeAlpha(alpha);
            }
        });

        // Reflects the player's state at creation; later changes arrive through onEvent. Playing
        // shows the animated layout, and paused shows the stop layout instead.
        if(PlayerManager.playStatus.equals(PlayStatus.PLAYING)){
            playStateView.start();
            playStateLayout.setVisibility(View.VISIBLE);
        }
        if(PlayerManager.playStatus.equals(PlayStatus.PAUSED)){
            playStateLayout.setVisibility(View.INVISIBLE);
            play_state_scenic_stop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses uiCallback, which setUiCallback must have bound before onPresenterAttached calls this.
     * With a full scenic extra, the header and share info are bound at once and only the first
     * page is requested. With just an id, the scenic and the first page are requested together,
     * and appendData holds the page until showScenic arrives. With neither extra, nothing is
     * requested.
     */
    private void registerExitReceiver() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("EXTRA_SCENIC")) {
                this.scenic = bundle.getParcelable("EXTRA_SCENIC");
                bindShareInfo(this.scenic);
                headerHolder.bindScenic(this.scenic);
                // The guide info goes into feedItems first so that it heads the list when the
                // first page is merged.
                feedItems.add(this.scenic.getScenicGuideInfo());
                dataLoaded = true;
                uiCallback.getScenicAreaVoice(scenic.get_id(), page);
            } else if (bundle.containsKey("EXTRA_SCENIC_ID")) {
                String scenicId = bundle.getString("EXTRA_SCENIC_ID");
                uiCallback.getScenic(scenicId);
                uiCallback.getScenicAreaVoice(scenicId, page);
            }
        }
    }

    public void bindCallback(ScenicAreaUiCallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    @OnClick(R.id.iv_activity_share)
    public void share() {
        // The dialog and its adapter are built once, on the first tap; later taps reuse them.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            if (useCoverImage) {
                shareEntity.setImgUrl(scenic.cover.getX640());
            }
            ShareItemsAdapter shareItemsAdapter = new ShareItemsAdapter(this, shareEntity);
            shareDialog.setShareAdapter(shareItemsAdapter);
            shareDialog.setupViews();
        }
        // A dialog that is already showing is left alone; otherwise mode 4 is set and the dialog
        // displayed.
        if (!shareDialog.isDisplayed()) {
            shareDialog.setMode(4);
            shareDialog.display();
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        // Cancels any outstanding request and clears downloadPending before closing.
        attachPresenter();
        finish();
    }

    @OnClick(R.id.iv_location)
    public void onClickLocation() {
        // Does nothing until a scenic is known; scenic.location must then be non-null.
        if (scenic != null) {
            Place place = new Place();
            place.setPlacename(scenic.getTitle());
            place.setAddress(scenic.getAddress());
            place.lat = scenic.location.lat;
            place.lng = scenic.location.lng;
            MapUtil.openMap(this, place);
            Analytics.trackScenicLocation(this);
        }
    }

    @OnClick(R.id.btn_download)
    public void onClickDownload() {
        // Same logic as the header holder's onClickDownload, applied to the top bar's button.
        if (footerRemoved) {
            initPresenter();
        } else {
            downloadPending = true;
            headerHolder.showDownloadState(false);
        }
    }

    @OnClick(R.id.play_state_scenic_stop)
    public void onClickGoPlayerActivityStop(){
        ActivityLauncher.openPlayer(ScenicAreaActivity.this, PlayerManager.currentVoice.getId());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("====", "onDestroy");
        attachPresenter();
    }

    @Override
    public Presenter createPresenter() {
        return new ScecnicAreaPresenter(getApplicationContext(), this);
    }

    @Override
    public void onPresenterAttached() {
        // The extras trigger requests through uiCallback, so they are read here rather than in
        // onCreate.
        registerExitReceiver();
    }

    private void bindShareInfo(Scenic scenic) {
        if (scenic != null) {
            shareEntity.setTitle(getString(R.string.share_scenic));
            shareEntity.setWechatMomentsTitle(scenic.getTitle());
            shareEntity.setDesc(scenic.getTitle());
            shareEntity.setWechatDesc(scenic.getTitle());
            // With no config the link stays empty. Otherwise it is host, then "scenic/", then the
            // id: a host of "h/" and id 42 give "h/scenic/42".
            String link = "";
            if (AppSettings.hasConfig()) {
                link = String.format("%s%s/%s",
                        AppSettings.getConfig().getWeb_host(),
                        "scenic", scenic.get_id());
            }
            shareEntity.setLink(link);
            shareEntity.setText(String.format("分享景点: %s @VoiceGuide %s",
                    scenic.getTitle(), link));
            shareEntity.setImgUrl("http://cover.voiceguide.example/bg_scenic_header.png");
            RequestSigner.log(this.getClass().getSimpleName() + "shareItem:" + shareEntity.toString());
        }
    }

    @Override
    public void showScenic(Scenic scenic) {
        RequestSigner.log(this.getClass().getSimpleName() + "showScenic:" + scenic.toString());
        // Stored before bindScenic, which reads activity.scenic for the title.
        this.scenic = scenic;
        bindShareInfo(this.scenic);
        headerHolder.bindScenic(this.scenic);
        feedItems.add(scenic.getScenicGuideInfo());
        // From here on appendData stops deferring pages.
        dataLoaded = true;
    }

    @Override
    public void showScenicData(ScenicAreaData data) {
        hasMore = true;
        if (data != null) {
            adapter.setTotal(data.getSub_trim_total());
            for (int i = 0; i < data.getItems().size(); i++) {
                // Every item is cast to ScenicChildren, so each item in a page must be one; a
                // voice load task starts for each group.
                downloadVoices(((ScenicChildren) data.getItems().get(i)).getVoices());
            }
            // Example: a total of 23 gives 3 pages, so the result for page 3 ends paging; a total
            // of 20 gives 2. A total of 0 gives 0, which never equals page because page starts at
            // 1.
            if (page == pageCount(data.getSub_trim_total())) {
                hasMore = false;
                removeFooter();
            }
            // removeFooter runs before appendData, so the footer can go even while this page is
            // still deferred.
            appendData(data);
        }
    }

    @Override
    public void showNoVoice() {
        RequestSigner.log("scenic showNoVoice data.isEmpty");
        // Hides the header's download area before the empty placeholder is shown.
        headerHolder.setLayoutVisibility(View.GONE);
        showEmpty();
    }

    private void showEmpty() {
        ((RelativeLayout.LayoutParams) layoutEmpty.getLayoutParams()).topMargin = DimenUtils.dpToPx(this, 300.0f);
        layoutEmpty.setVisibility(View.VISIBLE);
        ivEmpty.setBackgroundResource(R.drawable.icon_empty);
        tvEmpty.setText(getString(R.string.page_empty));
    }

    /**
     * Type 0 shows the animated layout and starts it. Type 1 stops the animation and shows the
     * stop layout. Any other type hides both.
     */
    public void onEvent(PlayEvent playEvent) {
        final int type = playEvent.getType();
        if(type == 0){
            playStateLayout.setVisibility(View.VISIBLE);
            play_state_scenic_stop.setVisibility(View.INVISIBLE);
            playStateView.start();
        }else if(type == 1){
            playStateView.stop();
            playStateLayout.setVisibility(View.INVISIBLE);
            play_state_scenic_stop.setVisibility(View.VISIBLE);
        }else{
            playStateLayout.setVisibility(View.INVISIBLE);
            play_state_scenic_stop.setVisibility(View.INVISIBLE);
        }
    }

    private void appendData(final ScenicAreaData data) {
        if (dataLoaded) {
            // On the first page the order becomes guide info, map image, then the page's items,
            // all copied into adapterItems together; later pages append only their items.
            if (firstPage) {
                adapter.setScenicId(scenic.get_id());
                adapter.setScenicTitle(scenic.getTitle());
                feedItems.add(data.getMapImage());
                firstPage = false;
                feedItems.addAll(data.getItems());
                adapterItems.addAll(feedItems);
            } else {
                adapterItems.addAll(data.getItems());
            }
            adapter.notifyDataSetChanged();
        } else {
            // Wait until the scenic itself has been shown
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    appendData(data);
                }
            }, 500);
        }
    }

    // Pages hold 10 items each
    private int pageCount(int count) {
        int pages = count / 10;
        // Rounds up: a total of 23 gives 2 full pages plus 1.
        if (count % 10 != 0) {
            pages += 1;
        }
        return pages;
    }

    @Override
    public void removeFooter() {
        if (footerView != null) {
            // footerRemoved is set before the buttons reappear, so any tap from then on goes
            // straight to initPresenter.
            footerRemoved = true;
            listView.removeFooterView(footerView);
            headerHolder.showDownloadState(true);
            // A download tapped before the last page arrived is acted on now, and the flag is
            // cleared.
            if (downloadPending) {
                initPresenter();
                downloadPending = false;
            }
        }
    }

    private void downloadVoices(List<Voice> items) {
        new VoiceLoadTask(items, new VoiceLoadTask.ResultListener() {
        }).execute();
    }

    public void initPresenter() {
        if (scenic != null) {
        }
    }

    private void attachPresenter() {
        // Clearing the flag first means a removeFooter arriving later does not call initPresenter.
        downloadPending = false;
        if (uiCallback != null) {
            uiCallback.cancelRequest();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                attachPresenter();
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen drops a deferred download request.
        downloadPending = false;
    }

    @Override
    public void setUiCallback(Object callback) {
        // The callback must be a ScenicAreaUiCallback; any other type throws ClassCastException.
        bindCallback((ScenicAreaUiCallback) callback);
    }
}
