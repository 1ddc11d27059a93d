/*
 * Shows a scenic area: its cover, title and description, a map tile, a pager of cloud guides and a
 * paged pager of sub-scenic spots, with share, map-location and now-playing controls. onCreate
 * injects the views, initView wires the listeners, getScenicId reads the scenic from the intent,
 * and initData then fires three independent requests. Each request sets its own flag in isGetData,
 * and showScenicAllIfLoaded plus a polling check swap the loading view for content once all three
 * flags are set. On failure, the content is hidden and either a network-error panel or an
 * out-of-area panel is shown. Sub-scenic items load ten per page as the user nears the end of the
 * pager, and EventBus play-state events keep the player indicator in sync.
 */
package com.telronix.android.modules.scenic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.common.async.AsyncBlurTask;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.GuidePackage;
import com.telronix.android.entity.GuidePackagesList;
import com.telronix.android.entity.Place;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.ScenicAreaData;
import com.telronix.android.entity.ScenicChildren;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.modules.article.ArticleLog;
import com.telronix.android.modules.scenic.viewpager_adapter.CloudGuideAdapter;
import com.telronix.android.modules.scenic.viewpager_adapter.SubScenicAdapter;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.Logs;
import com.telronix.android.utils.MapUtil;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.event.PlayStateEvent;
import com.telronix.android.utils.http.AsyncJsonWithExposeResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.views.PlayStateCustomView;
import com.telronix.android.views.ViewPagerScrollView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.beldania.common.utils.ToastUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 景区页面
 */
public class ScenicAreaActivity extends BaseActivity {

    /**
     * These are the intent extra keys read by getScenicId. A parcelled Scenic under EXTRA_SCENIC
     * takes priority; otherwise the plain id string under EXTRA_SCENIC_ID is used.
     */
    public static final String EXTRA_SCENIC_ID = "scenicId";
    public static final String EXTRA_SCENIC = "scenicBean";

    //显示重新加载的图片资源
    @InjectView(R.id.iv_back)
    ImageView ivBack;


    @InjectView(R.id.tv_scenic_area_desc)
    TextView tvScenicAreaDesc;
    @InjectView(R.id.iv_scenic_area_cover)
    ImageView ivScenicAreaCover;
    @InjectView(R.id.tv_scenic_area_name)
    TextView tvScenicAreaName;
    @InjectView(R.id.tv_show_and_hide)
    TextView tvShowAndHide;
    @InjectView(R.id.ll_scenic_data)
    LinearLayout llScenicData;
    @InjectView(R.id.rl_loading_view)
    RelativeLayout rlLoadingView;

    @InjectView(R.id.vp_cloud_guide)
    ViewPager vpCloudGuide;
    @InjectView(R.id.ll_cloud_guide)
    LinearLayout llCloudGuide;

    @InjectView(R.id.iv_scenic_area_map)
    ImageView ivScenicAreaMap;
    @InjectView(R.id.tv_scenic_title)
    TextView tvScenicTitle;
    @InjectView(R.id.tv_children_scenic_total)
    TextView tvChildrenScenicTotal;
    @InjectView(R.id.rl_scenic_map)
    RelativeLayout rlScenicMap;

    @InjectView(R.id.vp_sub_scenic)
    ViewPager vpSubScenic;
    @InjectView(R.id.ll_sub_scenic)
    LinearLayout llSubScenic;

    @InjectView(R.id.iv_share)
    ImageView ivShare;
    @InjectView(R.id.iv_location)
    ImageView ivLocation;

    @InjectView(R.id.ll_net_work_err)
    LinearLayout llNetWorkErr;

    @InjectView(R.id.ll_scenic_out)
    LinearLayout llScenicOut;
    @InjectView(R.id.scrollView)
    ViewPagerScrollView scrollView;

    @InjectView(R.id.iv_scenic_area_cover_blur)
    ImageView ivScenicAreaCoverBlur;

    @InjectView(R.id.rl_toolbar_blur)
    RelativeLayout rlToolbarBlur;
    @InjectView(R.id.iv_toolbar_blur)
    ImageView ivToolbarBlur;

    @InjectView(R.id.pscv_play_state_scenic_area)
    PlayStateCustomView pscvPlayStateScenicArea;

    @InjectView(R.id.rl_play_state_click)
    RelativeLayout rlPlayStateClick;

    private Scenic mScenic;
    /**
     * Built lazily on the first showScenic call, using the scenic placeholder drawable.
     */
    private DisplayImageOptions mScenicCoverOptions;
    private ScenicAreaData mScenicAreaData;

    private CloudGuideAdapter mCloudGuideAdapter;

    private SubScenicAdapter mSubScenicAdapter;

    private DisplayImageOptions mMapOptions;

    /**
     * One load flag per startup request: index 0 is set by getScenic, index 1 by getCloudGuide,
     * and index 2 by the first successful getScenicData page. Content is revealed only once all
     * three are true.
     */
    private boolean[] isGetData = {false, false, false};
    /**
     * Page count for the sub-scenic data, recomputed from the total on each page response. It
     * stays 0 until the first page arrives.
     */
    private int maxPage;
    private String mScenicId = "";
    private boolean isShowMoreDesc = false;

    private List<GuidePackage> mGuidePackagesList = new ArrayList<>();//云导览数据

    private List<ScenicChildren> mScenicChildrens = new ArrayList<>();//附园的数据

    /**
     * Holds the latest cover bitmap, either the loaded remote cover or the decoded placeholder. It
     * is also given to the share entity as its bitmap.
     */
    private Bitmap blurImage;
    /**
     * Becomes true only after a remote cover has loaded; share() then uses the cover URL as the
     * share image.
     */
    private boolean haveCover = false;
    private ShareDialog mShareDialog;
    /**
     * The next sub-scenic page to request. It starts at 1 and advances only after a page succeeds,
     * so a value of 1 inside the callbacks means the first page is still outstanding.
     */
    private int dataIndex = 1;
    /**
     * True while a sub-scenic page request is in flight and cleared in onFinish. This stops
     * scrolling from starting a second request before the current one ends.
     */
    private boolean isLoadingScenicData = false;
    private ShareEntity mShareEntity = new ShareEntity();

    /**
     * Counts the extra 500 ms re-checks made by checkGetDataResult, which stops once the count
     * reaches CHECK_COUNT_MAX.
     */
    private int checkCount = 0;
    private final int CHECK_COUNT_MAX = 8;

    /**
     * Set once the remote cover has loaded, so later showScenic calls do not request the cover
     * image again.
     */
    private boolean isShowScenic = false;

    /**
     * The order matters here. Views must be injected before initView, and initView must create
     * mSubScenicAdapter before getScenicId hands it the id and possibly calls showScenic. With no
     * id, the activity finishes at once and never registers with EventBus, which is why onDestroy
     * checks isRegistered before unregistering.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.layout_cool_scenic_area);
        ButterKnife.inject(this);
        initView();
        getScenicId();
        if(TextUtils.isEmpty(mScenicId)){
            finish();
            ToastUtils.show(this,R.string.no_data);
        }else{
            initData();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Wires the listeners and adapters once. The pagers start empty, and llScenicData stays hidden
     * until showScenicAll.
     */
    private void initView() {
        pscvPlayStateScenicArea.initPaint(getResources().getColor(R.color.white), getResources().getColor(R.color.play_state_shadows), true);
        // throttleFirst passes the first tap and drops further taps for the next 500 ms, so a
        // double tap opens the player only once. The other buttons use the same guard.
        RxView.clicks(pscvPlayStateScenicArea)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(s -> {
                    SkipUtils.skipToPlayer(ScenicAreaActivity.this, PlayUtils.playingVoice, ArticleLog.newInsatance(10, mScenicId));
                });
        //重设播放状态
        if (PlayUtils.playStatus.equals(PlayStatus.PLAYING)) {
            // Restores the indicator from the player's current status. Playing and paused both
            // show the click area, and only playing passes true to setState. Any other status
            // leaves rlPlayStateClick at whatever visibility the layout declared.
            pscvPlayStateScenicArea.setState(true);
            rlPlayStateClick.setVisibility(View.VISIBLE);
        }
        if (PlayUtils.playStatus.equals(PlayStatus.PAUSED)) {
            pscvPlayStateScenicArea.setState(false);
            rlPlayStateClick.setVisibility(View.VISIBLE);
        }
        RxView.clicks(tvShowAndHide)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(s -> {
                    showAndHideMoreDesc();
                });
        //实例化云导览数据
        mCloudGuideAdapter = new CloudGuideAdapter(this);
        // Keeps up to three pages on each side alive and puts a 10 dp gap between pages. The
        // sub-scenic pager below is set up the same way.
        vpCloudGuide.setOffscreenPageLimit(3);
        vpCloudGuide.setPageMargin(DisplayUtils.dip2px(this, 10));
        vpCloudGuide.setAdapter(mCloudGuideAdapter);

        mSubScenicAdapter = new SubScenicAdapter(this);
        vpSubScenic.setOffscreenPageLimit(3);
        vpSubScenic.setPageMargin(DisplayUtils.dip2px(this, 10));
        vpSubScenic.setAdapter(mSubScenicAdapter);
        // Forwards touches on the surrounding container to the pager, so a swipe that starts
        // outside the pager's own bounds still moves its pages. llScenicData does the same for the
        // sub-scenic pager.
        llCloudGuide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vpCloudGuide.dispatchTouchEvent(event);
            }
        });

        llScenicData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vpSubScenic.dispatchTouchEvent(event);
            }
        });

        llScenicData.setVisibility(View.GONE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RxView.clicks(ivLocation)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(s -> {
                    locationGuide();
                });
        RxView.clicks(ivShare)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(s -> {
                    share();
                });
        scrollView.setOnScrollChangedListener(new ViewPagerScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // Maps the vertical scroll offset to the blurred cover's opacity over the first
                // 220 dp. Example at a density giving 440 px: t = 220 gives alpha 0.5 and hides
                // the blurred toolbar, while t = 500 gives a ratio above 1, clamped to 1, and
                // shows the toolbar. A ratio of exactly 1 still hides the toolbar.
                int count = DisplayUtils.dip2px(getApplicationContext(), 220);
                double ratio = (double) t / count;
                if (ratio > 1) {
                    ratio = 1;
                    rlToolbarBlur.setVisibility(View.VISIBLE);
                } else {
                    rlToolbarBlur.setVisibility(View.GONE);
                }
                ivScenicAreaCoverBlur.setAlpha((float) ratio);
            }
        });
        vpSubScenic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fetches the next page once the pager is within five items of the loaded end; for
                // example, with 10 items loaded, position 5 triggers it. Before the first response
                // maxPage is 0, so dataIndex 1 blocks any load until then. isLoadingScenicData
                // keeps only one request in flight.
                if (dataIndex <= maxPage) {
                    if (!isLoadingScenicData && mScenicChildrens != null && position >= (mScenicChildrens.size() - 5)) {
                        getScenicData(mScenicId, dataIndex);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Blurs the bitmap asynchronously and puts the same result into both the cover overlay and the
     * toolbar background, so the toolbar matches the fully faded-in cover. A null input or a null
     * result leaves both views unchanged.
     */
    private void changeCoverBlurWithScroll(Bitmap bm) {
        if (bm != null) {
            new AsyncBlurTask(this.getApplicationContext(), new AsyncBlurTask.OnBlurListener() {
                @Override
                public void onSuccess(Bitmap bm) {
                    if (bm != null) {
                        ivScenicAreaCoverBlur.setImageBitmap(bm);
                        ivScenicAreaCoverBlur.setDrawingCacheEnabled(false);
                        ivToolbarBlur.setImageBitmap(bm);
                        ivToolbarBlur.setDrawingCacheEnabled(false);
                    }
                }
            }).execute(bm);
        }
    }

    private void locationGuide() {
        // Does nothing until a Scenic is known, either from the intent or from getScenic. Once it
        // is, the scenic's name, address and coordinates are passed to MapUtil.launchMap.
        if (mScenic != null) {
            Place p = new Place();
            p.setPlacename(mScenic.getTitle());
            p.setAddress(mScenic.getAddress());
            p.lat = mScenic.location.lat;
            p.lng = mScenic.location.lng;
            MapUtil.launchMap(this, p);
            UMengLogUtil.checkScenicLocation(this);
        }
    }

    public void share() {
        // The dialog and its ShareTool are built on the first tap only, so they use mShareEntity
        // as it is at that moment. The image URL switches to the cover only if the cover had
        // already loaded by then.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
            if (haveCover) {
                mShareEntity.setImgUrl(mScenic.cover.getX640());
            }
            ShareTool mShareTool = new ShareTool(this, mShareEntity);
            mShareDialog.setShareEnity(mShareTool);
            mShareDialog.removeReport();
        }

        // Skips show while the dialog is already on screen.
        if (!mShareDialog.isShowing()) {
            mShareDialog.setShareContentType(4);
            mShareDialog.show();
        }
    }

    /**
     * Fills the share entity from the scenic and reveals the location and share buttons, which
     * hideAllData hides again. The link is the cached web host followed by scenic/ and the id.
     * With no cached startup data the link is empty, so the share text ends with an empty link.
     */
    private void setShareItem(Scenic scenic) {
        if (scenic != null) {
            mShareEntity.setTitle(getString(R.string.share_scenic_title));
            mShareEntity.setWechatMomentsTitle(scenic.getTitle());
            mShareEntity.setDesc(scenic.getTitle());
            mShareEntity.setWechatDesc(scenic.getTitle());
            String link = "";
            if (AppCache.hasStartup()) {
                link = String.format("%s%s/%s", AppCache.getStartups().getWeb_host(), "scenic", scenic.get_id());
            }
            mShareEntity.setLink(link);
            mShareEntity.setText(String.format("分享景点: %s @ExampleApp %s", scenic.getTitle(), link));
            mShareEntity.setImgUrl("http://cover.app.example/bg_scenic_header.png");
            Logs.i(getClass().getSimpleName() + "shareItem:" + mShareEntity.toString());
            ivLocation.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示、隐藏更多的介绍
     */
    private void showAndHideMoreDesc() {
        // Toggles the description between unlimited lines and two lines and switches the button
        // label to match. isShowMoreDesc records which state is currently on.
        if (!isShowMoreDesc) {
            tvScenicAreaDesc.setMaxLines(Integer.MAX_VALUE);
            tvShowAndHide.setText(getString(R.string.shrink));
        } else {
            tvScenicAreaDesc.setMaxLines(2);
            tvShowAndHide.setText(getString(R.string.expand_the_details));
        }
        isShowMoreDesc = !isShowMoreDesc;
    }

    /**
     * Starts the three requests without waiting on one another, then begins polling. Each callback
     * also checks the flags, so content appears as soon as the last request lands, even after
     * polling stops.
     */
    private void initData() {
        getScenic(mScenicId);
        getCloudGuide(mScenicId);
        getScenicData(mScenicId, dataIndex);
        checkGetDataResult();
    }

    /**
     * Re-posts itself every 500 ms until all three flags are set or CHECK_COUNT_MAX re-checks have
     * run. With checkCount starting at 0, that is nine checks, the last about 4.5 s after the
     * first post. The Handler binds to the calling thread's looper, which is the main thread here
     * because the chain starts in onCreate.
     */
    private void checkGetDataResult() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (isGetData[0] && isGetData[1] && isGetData[2]) {
                showScenicAll();
            } else {
                if (checkCount < CHECK_COUNT_MAX) {
                    checkCount++;
                    checkGetDataResult();
                }
            }
        }, 500);

    }

    private void showScenicAllIfLoaded() {
        if (isGetData[0] && isGetData[1] && isGetData[2]) {
            showScenicAll();
        }
    }

    /**
     * Shows the content and hides the error, out-of-area and loading panels. Both the poll and the
     * callbacks can call it; a repeat call only sets the same visibilities again.
     */
    private void showScenicAll() {
        llScenicData.setVisibility(View.VISIBLE);
        llNetWorkErr.setVisibility(View.GONE);
        llScenicOut.setVisibility(View.GONE);
        rlLoadingView.setVisibility(View.GONE);
    }

    /**
     * Prefers the parcelled Scenic, which lets the header render before the network reply arrives;
     * the adapter receives the id on both paths. If neither extra exists, mScenicId stays empty
     * and onCreate finishes the activity.
     */
    private void getScenicId() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey(EXTRA_SCENIC)) {
            mScenic = bundle.getParcelable(EXTRA_SCENIC);
        }
        if (mScenic != null) {
            mScenicId = mScenic.get_id();
            showScenic();
            mSubScenicAdapter.setScenicId(mScenicId);
        } else {
            if (bundle.containsKey(EXTRA_SCENIC_ID)) {
                mScenicId = bundle.getString(EXTRA_SCENIC_ID);
            }
            mSubScenicAdapter.setScenicId(mScenicId);
        }
    }

    /**
     * Renders the header fields from mScenic, which must not be null. The remote cover is
     * requested until one load succeeds, and the loaded bitmap then becomes both the share bitmap
     * and the blur source. With no cover URL, the placeholder drawable is decoded and blurred
     * instead, and haveCover stays false.
     */
    private void showScenic() {

        if (mScenicCoverOptions == null) {
            mScenicCoverOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.placeholder_scenic);
        }
        if (mScenic.cover != null && mScenic.cover.getX640() != null) {
            if (!isShowScenic) {
                ImageLoader.getInstance().displayImage(mScenic.cover.getX640(), ivScenicAreaCover, mScenicCoverOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            blurImage = loadedImage;
                            mShareEntity.imgBitmap = blurImage;
                            haveCover = true;
                            isShowScenic = true;
                            changeCoverBlurWithScroll(blurImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        } else {
            blurImage = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder_scenic);
            mShareEntity.imgBitmap = blurImage;
            changeCoverBlurWithScroll(blurImage);
        }
        if (mScenic.getTitle() != null) {
            tvScenicAreaName.setText(mScenic.getTitle());
        }
        if (!TextUtils.isEmpty(mScenic.getDesc())) {
            tvScenicAreaDesc.setText(mScenic.getDesc());
            tvScenicAreaDesc.setVisibility(View.VISIBLE);
        } else {
            tvScenicAreaDesc.setVisibility(View.GONE);
        }
        tvScenicTitle.setText(mScenic.getTitle());

        // After the next layout pass, shows the expand toggle only if the last description line is
        // ellipsized, then removes itself so it runs once per showScenic call. If the layout is
        // null, it removes itself without touching the toggle.
        final ViewTreeObserver vto = tvScenicAreaDesc.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Layout layout = tvScenicAreaDesc.getLayout();
                if (layout == null) {
                    tvScenicAreaDesc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                int lines = layout.getLineCount();
                if (lines > 0) {
                    if (layout.getEllipsisCount(lines - 1) > 0) {
                        tvShowAndHide.setVisibility(View.VISIBLE);
                    } else {
                        tvShowAndHide.setVisibility(View.GONE);
                    }
                }
                tvScenicAreaDesc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        RxView.clicks(rlScenicMap)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(s -> {
                    skipToSubScenic(mScenic);
                });
    }

    /**
     * 显示地图
     */

    private void showMap() {
        // Needs both mScenic and mScenicAreaData. getScenic and the first getScenicData page each
        // call it, and the mScenic check makes it take effect for whichever of the two completes
        // second. It then shows the map block, the map image if one is set, and the sub-scenic
        // total as text.
        if (mScenic != null) {
            rlScenicMap.setVisibility(View.VISIBLE);
            if (mMapOptions == null) {
                mMapOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.scenic_map_loading);
            }
            if (mScenicAreaData.getMapImage() != null) {
                ImageLoader.getInstance().displayImage(mScenicAreaData.getMapImage(), ivScenicAreaMap);
            }
            tvChildrenScenicTotal.setText(getString(R.string.sub_scenic_total, String.valueOf(mScenicAreaData.getSub_trim_total())));
        }
    }

    /**
     * 获取景点
     *
     * @param scenicId
     */
    public void getScenic(String scenicId) {
        String url = ApiBuilderNew.getApiScenic(scenicId);
        RequestParams params = new RequestParams();
        params.put("trim_empty_voices", "1");
        // On success, the result replaces any scenic taken from the intent, re-renders the header,
        // sets flag 0 and fills the share data. It also shows the map if page data has already
        // arrived. A 1003 status shows the out-of-area panel; any other failure, or a null result,
        // shows the network error.
        FHttpClient.get(url, params, new AsyncJsonWithExposeResponseHandler<Scenic>(Scenic.class) {

            @Override
            public void onSuccess(Scenic result) {
                if (result == null) {
                    loadingFailed();
                } else {
                    mScenic = result;
                    showScenic();
                    isGetData[0] = true;
                    setShareItem(mScenic);
                    if (mScenicAreaData != null) {
                        showMap();
                    }
                    showScenicAllIfLoaded();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                if (statusCode == 1003) {
                    scenicOut();
                } else {
                    loadingFailed();
                }
            }
        });
    }

    /**
     * Requests one page of ten sub-scenic items. The in-flight flag is set before the call and
     * cleared in onFinish.
     */
    public void getScenicData(String scenicId, int pageindex) {
        String url = ApiBuilderNew.getApiScenicAreaData(scenicId);
        FRequestParams params = new FRequestParams();
        params.setPage(pageindex);
        params.setLimit(10);
        params.setOwner();
        isLoadingScenicData = true;
        FHttpClient.get(url, params, new JsonResponseHandler<ScenicAreaData>(ScenicAreaData.class) {
            @Override
            public void onSuccess(ScenicAreaData result) {
                // maxPage is the ceiling of total divided by 10: a total of 23 gives 2 + 1 = 3
                // pages, 20 gives 2, and 0 gives 0. Only the first page may show the map or call
                // loadingFailed. Errors on later pages are ignored and dataIndex stays put, so the
                // next scroll near the end asks for the same page again.
                if (result != null && result.getItems() != null) {
                    //最大页码
                    maxPage = (result.getSub_trim_total() / 10) + (result.getSub_trim_total() % 10 > 0 ? 1 : 0);
                    mScenicAreaData = result;
                    if (dataIndex == 1) {
                        showMap();
                    }
                    showSubScenic(result.getItems());
                    isGetData[2] = true;
                    showScenicAllIfLoaded();
                    dataIndex++;
                } else {
                    if (dataIndex == 1) {
                        loadingFailed();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (dataIndex == 1) {
                    loadingFailed();
                }
            }

            @Override
            public void onFinish(){
                super.onFinish();
                isLoadingScenicData = false;
            }
        });
    }

    /**
     * 获取云导览
     *
     * @param scenicId
     */
    private void getCloudGuide(String scenicId) {
        String url = ApiBuilderNew.getGuideFindcloudguide();
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", scenicId);
        // A result with a total of zero or less still counts as loaded and only hides the guide
        // section. A null result, null items or a request failure shows the network error.
        FHttpClient.get(url, requestParams, new JsonResponseHandler<GuidePackagesList>(GuidePackagesList.class) {

            @Override
            public void onSuccess(GuidePackagesList result) {
                if (result != null && result.getItems() != null) {
                    isGetData[1] = true;
                    showScenicAllIfLoaded();
                    if (result.getTotal() <= 0) {
                        llCloudGuide.setVisibility(View.GONE);
                    } else {
                        mGuidePackagesList = result.getItems();
                        showCloudGuide();
                    }
                } else {
                    loadingFailed();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String message) {
                loadingFailed();
            }

        });
    }

    /**
     * 显示云导览
     */
    private void showCloudGuide() {
        // A single guide takes the full width, with a 30 dp top margin and a 16 dp right margin,
        // instead of sharing the pager with neighbouring pages.
        if (mGuidePackagesList.size() == 1) {//设置顶部间距
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vpCloudGuide.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.setMargins(0, DisplayUtils.dip2px(this, 30), DisplayUtils.dip2px(this, 16), 0);
        }
        mCloudGuideAdapter.setData(mGuidePackagesList, mScenicId);
        mCloudGuideAdapter.notifyDataSetChanged();
        llCloudGuide.setVisibility(View.VISIBLE);
    }


    /**
     * 显示附园
     *
     * @param items
     */
    private void showSubScenic(List<ScenicChildren> items) {
        // Appends the page to the accumulated list and hands the whole list to the adapter, so
        // earlier pages stay in place. The full-width layout applies when the page just received
        // holds exactly one item.
        mScenicChildrens.addAll(items);
        if (items.size() == 1) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vpSubScenic.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.setMargins(0, 0, DisplayUtils.dip2px(this, 16), 0);
            vpSubScenic.setLayoutParams(lp);
        }
        mSubScenicAdapter.setData(mScenicChildrens);
        mSubScenicAdapter.notifyDataSetChanged();
        llSubScenic.setVisibility(View.VISIBLE);
    }

    /**
     * 加载失败
     */
    private void loadingFailed() {
        // Does nothing while the out-of-area panel is showing, so that state is not replaced by
        // the network error. Otherwise it also swaps the back icon to the home drawable.
        if (llScenicOut.getVisibility() != View.VISIBLE) {
            hideAllData();
            llNetWorkErr.setVisibility(View.VISIBLE);
            ivBack.setImageResource(R.drawable.ic_action_home2);
        }
    }

    /**
     * 景区外、离线状态
     */
    private void scenicOut() {
        // Always runs; loadingFailed checks for this panel, so the out-of-area state wins over a
        // later network error.
        hideAllData();
        llScenicOut.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the scroll content, the data block and the header actions, but leaves the back button
     * so the user can still leave the screen.
     */
    private void hideAllData() {
        scrollView.setVisibility(View.GONE);
        llScenicData.setVisibility(View.GONE);
        ivShare.setVisibility(View.GONE);
        ivLocation.setVisibility(View.GONE);
        rlPlayStateClick.setVisibility(View.GONE);
    }

    /**
     * 跳到景点列表
     */
    private void skipToSubScenic(Scenic scenic) {
        // The extras use literal key names such as EXTRA_SCENIC_ID, not this class's constants,
        // whose value is scenicId. The receiving screen needs these exact strings.
        Intent intent = new Intent(ScenicAreaActivity.this, SubScenicMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SCENIC_ID", scenic.get_id());
        bundle.putParcelable("EXTRA_SCENIC_LOCATION", scenic.location);
        bundle.putParcelable("EXTRA_SCENIC_GUIDE", scenic.getScenicGuideInfo());
        bundle.putString("EXTRA_SCENIC_NAME", scenic.getTitle());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * EventBus 接收事件
     *
     * @param playStateEvent
     */
    @SuppressWarnings("unused")
    public void onEvent(PlayStateEvent playStateEvent) {
        // State 0 shows the indicator with setState true. States 1 and 3 show it with setState
        // false. Any other state makes the click area invisible, which keeps its space in the
        // layout.
        int status = playStateEvent.getState();
        switch (status) {
            case 0:
                pscvPlayStateScenicArea.setState(true);
                rlPlayStateClick.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 3:
                pscvPlayStateScenicArea.setState(false);
                rlPlayStateClick.setVisibility(View.VISIBLE);
                break;
            default:
                pscvPlayStateScenicArea.setState(false);
                rlPlayStateClick.setVisibility(View.INVISIBLE);
                break;

        }
    }

}
