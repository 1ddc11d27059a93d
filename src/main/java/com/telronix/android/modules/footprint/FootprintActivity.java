/*
 * Shows the logged-in user's footprint timeline in a paged RecyclerView under a collapsing header,
 * together with an AMap view of all their footprint points and an arc menu for adding new entries.
 * onCreate binds the views, builds the list and menu, and loads page 1. Scrolling near the end
 * then requests the next page, and the index and pageAble fields track the page and stop duplicate
 * requests. Map points load once the map reports it has loaded on resume, and again after an
 * editor returns. Every page this screen launches shares one request code, so onActivityResult
 * either reloads everything or prepends a single new entry.
 */
package com.telronix.android.modules.footprint;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.FootPrint;
import com.telronix.android.entity.FootPrintList;
import com.telronix.android.entity.FootprintPoint;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.modules.fishlog.FishLogUtil;
import com.telronix.android.modules.footprint.adapter.FootPrintAdapter;
import com.telronix.android.modules.myspace.UpdatePhotoActivity;
import com.telronix.android.modules.myspace.UpdateTextActivity;
import com.telronix.android.modules.myspace.UpdateVideoActivity;
import com.telronix.android.modules.myspace.UpdateVoiceActivity;
import com.telronix.android.modules.myspace.Util.VideoRecorder.Contant;
import com.telronix.android.plugins.FootprintHelper4MapView;
import com.telronix.android.utils.AllShowDialogUtil;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.PermissionUtil;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.views.ArcMenu.CustomArcMenuView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.beldania.common.utils.ToastUtils;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FootprintActivity extends BaseActivity {
    /**
     * Shared by the editor, detail and map-mode launches, so one check in onActivityResult covers
     * results from all of them.
     */
    private static final int UPDATE_REQUEST_CODE = 0x210;
    private Context mContext;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.iv_share)
    ImageView ivShare;
    @InjectView(R.id.rcv_foot_print)
    RecyclerView rcvFootPrint;
    @InjectView(R.id.map_view)
    TextureMapView mapView;
    @InjectView(R.id.iv_avartor)
    RoundedImageView ivAvartor;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @InjectView(R.id.arc_menu)
    CustomArcMenuView arcMenu;
    @InjectView(R.id.iv_action_bar_bottom)
    ImageView ivActionBarBottom;
    private FootPrintAdapter footPrintAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<FootPrint> mData = new ArrayList<>();
    private DisplayImageOptions options;
    /**
     * Next page number to request; it starts at 1 and showData increments it after each successful
     * page.
     */
    private int index = 1;
    /**
     * Gate for loading more pages: set false when a request starts, then recomputed by
     * updatePageAble or reset on failure.
     */
    private boolean pageAble = true;
    private View mFooterView;
    private View mHeaderView;
    /**
     * Scroll distance over which the header fully collapses: the header height minus 56dp,
     * measured on first layout.
     */
    int height;
    private int tranY = 0;
    private ShareDialog shareDialog;
    private ShareEntity shareEntity = new ShareEntity();
    private String userId;
    private FootprintHelper4MapView mFootprintHelper4MapView;
    /**
     * Latest footprint points from the map request; the header tap opens map mode only when this
     * is non-empty.
     */
    private List<FootprintPoint> mapData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_print);
        // Views must be injected before initView and initArcMenu touch them.
        ButterKnife.inject(this);
        mContext = this;
        initView();
        initArcMenu();
        // userId stays null when nobody is logged in, which makes requestData and initMapData do
        // nothing.
        initUserId();
        // The map view must receive the activity's lifecycle calls, starting with onCreate here
        // and continuing in the overrides below.
        mapView.onCreate(savedInstanceState);
        requestData(index);
    }

    private void initUserId() {
        if (LoginManager.isLogin()) {
            userId = LoginManager.getUser().get_id();
        }
    }

    private void initMap() {
        // Called from onResume, so the listener is set again each time the screen resumes.
        mapView.getMap().setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Posting queues initMapData on the map view's UI thread rather than running it
                // inside the map's own callback.
                mapView.post(new Runnable() {
                    @Override
                    public void run() {
                        initMapData();
                    }
                });
            }
        });
    }

    private void initArcMenu() {
        // The order of these icons fixes the positions that GoToUpdate maps to editors: text,
        // voice, photo, video.
        int[] ITEM_DRAWABLES = { R.drawable.icon_fp_speech, R.drawable.icon_fp_voice, R.drawable.icon_fp_photo, R.drawable.icon_fp_video };
        int itemCount = ITEM_DRAWABLES.length;
        List<ImageView> imageViewList = new ArrayList<>();
        List<ImageView> imageViewListTop = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(this);
            item.setPadding(DisplayUtils.dip2px(mContext, 10), DisplayUtils.dip2px(mContext, 10), DisplayUtils
                    .dip2px(mContext, 10), DisplayUtils.dip2px(mContext, 10));
            item.setImageResource(ITEM_DRAWABLES[i]);
            ImageView item1 = new ImageView(this);
            item1.setImageResource(ITEM_DRAWABLES[i]);
            item1.setPadding(DisplayUtils.dip2px(mContext, 10), DisplayUtils.dip2px(mContext, 10), DisplayUtils
                    .dip2px(mContext, 10), DisplayUtils.dip2px(mContext, 10));
            imageViewList.add(item);
            imageViewListTop.add(item1);
        }
        arcMenu.setArc(0).initArcMeun(imageViewList, 0, 16, 0, 16, false).setListener(new CustomArcMenuView.OnClickItemListener() {

            @Override
            public void onClickItem(int position) {
                // The position is the index into ITEM_DRAWABLES.
                GoToUpdate(position);
            }

            @Override
            public void onExpanded() {
                // Logs an analytics event each time the menu opens.
                Map<String, String> logClickAddFootPrint = new HashMap<>();
                logClickAddFootPrint.put("event_id", "ZJ_add_click");
                FishLogUtil.addLog(getApplicationContext(), logClickAddFootPrint);
            }
        });
    }

    private void GoToUpdate(int position) {
        Intent intent = null;
        // Positions 0 to 3 pick an editor; any other position launches nothing.
        if (position == 0) {
            intent = new Intent(mContext, UpdateTextActivity.class);
        } else if (position == 1) {
            intent = new Intent(mContext, UpdateVoiceActivity.class);
        } else if (position == 2) {
            intent = new Intent(mContext, UpdatePhotoActivity.class);
        } else if (position == 3) {
            // The video editor opens only when the camera is usable and Contant.IS_AUTH is set;
            // otherwise a toast explains and nothing starts.
            if (PermissionUtil.isCameraCanUse() && Contant.IS_AUTH) {
                intent = new Intent(mContext, UpdateVideoActivity.class);
            } else {
                ToastUtils.show(mContext, R.string.no_camera_permission);
                return;
            }
        } else {
            return;
        }
        startActivityForResult(intent, UPDATE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UPDATE_REQUEST_CODE) {
            // This result code triggers a full reload: it empties the list, restarts paging at
            // page 1, clears the map overlays and fetches the map points again.
            if (resultCode == 0x0a) {
                mData.clear();
                footPrintAdapter.notifyDataSetChanged();
                // requestData's showData will advance index to 2 after this first page arrives.
                index = 1;
                requestData(1);
                mapView.getMap().clear();
                initMapData();
            } else if (resultCode == RESULT_OK) {
                // With RESULT_OK the returned entry is prepended locally instead of reloading, and
                // its create date is stamped with the current time.
                FootPrint footPrint = (FootPrint) data.getExtras().getParcelable("result");
                if (footPrint != null) {
                    footPrint.setCreateDate(new Date().getTime());
                    mData.add(0, footPrint);
                    footPrintAdapter.notifyDataSetChanged();
                    initMapData();
                }
            }

        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initMap();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * If nobody is logged in, the activity finishes and none of the list setup runs.
     */
    public void initView() {
        if (!LoginManager.isLogin()) {
            finish();
        } else {
            tvTitle.setText(LoginManager.getUser().getUsername());
            if (options == null) {
                options = ImageLoaderUtils.createOptionsDeaful(R.drawable.avatar_default_round);
            }
            ImageLoader.getInstance().displayImage(LoginManager.getUser().avatar.getX80(), ivAvartor, options);
            mFooterView = LayoutInflater.from(this).inflate(R.layout.recycler_footer, null, false);
            mHeaderView = LayoutInflater.from(this).inflate(R.layout.foot_print_header, null, false);
            footPrintAdapter = new FootPrintAdapter(this, mData);
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            rcvFootPrint.setLayoutManager(mLayoutManager);
            // The header holds the avatar and title area and is adapter position -1 in item
            // clicks; the footer is the loading row shown while more pages exist.
            footPrintAdapter.setHeaderView(mHeaderView);
            footPrintAdapter.setFooter(mFooterView);
            rcvFootPrint.setAdapter(footPrintAdapter);
            rcvFootPrint.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Any scroll state change collapses an open arc menu.
                    hideArc();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (!mData.isEmpty()) {
                        super.onScrolled(recyclerView, dx, dy);
                        // These positions count the header and footer as well, because they come
                        // from the layout manager.
                        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                        int totalItemCount = mLayoutManager.getItemCount();

                        // 自动刷新
                        if ((lastVisibleItem >= totalItemCount - 2) && dy > 0 && pageAble) {
                            // Loads the next page when the last visible row is within two of the
                            // end and the user is scrolling down. Clearing pageAble right away
                            // keeps later scroll events from requesting the same page again.
                            requestData(index);
                            pageAble = false;
                        }
                        // 视图滑动监听
                        if (rcvFootPrint.getChildAt(0) != null) {
                            // While the header is the first visible row, its top offset drives the
                            // collapse. For example, top -50 gives offset 50.
                            if (firstVisibleItem == 0) {
                                int top = rcvFootPrint.getChildAt(0).getTop();
                                int offset = Math.abs(top);
                                changeWithScroll(offset);
                            }
                        }
                        if (rcvFootPrint.getChildAt(0) != null) {
                            // Once the header has scrolled away, the full height is passed, so the
                            // header stays fully collapsed.
                            if (firstVisibleItem != 0) {
                                int offset = Math.abs(height);
                                changeWithScroll(offset);
                            }
                        }

                    }
                }
            });

            footPrintAdapter.setOnclickItemListener(new FootPrintAdapter.OnclickItemListener() {
                @Override
                public void onclickItem(int position) {
                    // A tap while the arc menu is open only closes the menu.
                    if (hideArc()) {
                        return;
                    } else {
                        // Position -1 is the header, which opens map mode; any other position
                        // opens that entry's detail page.
                        if (position == -1) {
                            if (mapData != null && !mapData.isEmpty()) {
                                Intent i = new Intent(mContext, MapModeActivity.class);
                                Map<String, String> logClickFootPrintMapMode = new HashMap<>();
                                logClickFootPrintMapMode.put("event_id", "ZJ_map_click");
                                FishLogUtil.addLog(getApplicationContext(), logClickFootPrintMapMode);
                                startActivityForResult(i, UPDATE_REQUEST_CODE);

                            }
                        } else {
                            if (mData != null && mData.size() >= 1) {
                                // The detail page gets the entry as a sticky EventBus event, not
                                // through the intent.
                                EventBus.getDefault().postSticky(mData.get(position));
                                Intent i = new Intent(mContext, FootprintDetailActivity.class);
                                startActivityForResult(i, UPDATE_REQUEST_CODE);
                            }
                        }
                    }
                }
            });

            mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The listener removes itself after the first layout pass, so height is
                    // measured once.
                    height = mHeaderView.getHeight() - DisplayUtils.dip2px(mContext, 56);
                    mHeaderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private boolean hideArc() {
        boolean isExpanded = false;
        // 收起菜单
        if (arcMenu.getExpanded()) {
            // Returns true only when the menu was open and has just been closed, so callers can
            // treat the tap as consumed.
            arcMenu.cancel();
            isExpanded = true;
        }
        return isExpanded;
    }

    private void changeWithScroll(int offset) {
        // Maps the scroll offset to a ratio from 0 to 1, capped at 1 once the offset passes
        // height. For example, with height 200 an offset of 50 gives 0.25, and an offset of 300
        // gives 1.
        float radio = offset > height ? (float) height / height : (float) offset / height;
        animAvatar(radio);
    }


    private void animAvatar(float radio) {
        // The avatar moves 85dp on SDK levels below 19 and 70dp from level 19 on.
        if (Build.VERSION.SDK_INT < 19) {
            tranY = DisplayUtils.dip2px(mContext, 85);
        } else {
            tranY = DisplayUtils.dip2px(mContext, 70);
        }
        // The bottom bar image appears only when the header is fully collapsed.
        if (radio == 1) {
            ivActionBarBottom.setVisibility(View.VISIBLE);
        } else {
            ivActionBarBottom.setVisibility(View.INVISIBLE);
        }
        // At ratio 0.25 with a 70dp shift, the avatar rises 17.5dp, the title alpha is 0.75, and
        // the avatar scales to 0.8875. At ratio 1 it rises the full distance at 0.55 scale and the
        // title is invisible.
        ivAvartor.setTranslationY(-tranY * radio);
        tvTitle.setAlpha(1 - radio);
        ivAvartor.setScaleX(1 - 0.45f * radio);
        ivAvartor.setScaleY(1 - 0.45f * radio);

    }

    private void showData(FootPrintList result) {
        // A response without items leaves index, pageAble and the list unchanged.
        if (result != null && result.getItems() != null) {
            // updatePageAble runs before index is incremented, so it compares the page just
            // received with the last page.
            updatePageAble(result.getTotal());
            index++;
            mData.addAll(result.getItems());
            footPrintAdapter.notifyDataSetChanged();
        }
    }


    private void updatePageAble(int total) {
        // Pages hold 20 items here, so the last page is total divided by 20, rounded up. For total
        // 45 the last page is 3: after page 1 loads, 1 < 3 keeps paging on, and after page 3
        // loads, 3 < 3 turns it off and removes the footer.
        int lastIndex = total / 20;
        if (total % 20 != 0) {
            lastIndex++;
        }
        pageAble = index < lastIndex;
        if (pageAble) {
            footPrintAdapter.setFooter(mFooterView);
        } else {
            footPrintAdapter.removeFooter();
        }
    }

    public void requestData(int index) {
        // Without a logged-in user no request is sent, and paging stays wherever pageAble was
        // left.
        if (userId != null) {
            String url = ApiBuilderNew.getFootPrint();
            FRequestParams params = new FRequestParams();
            params.setLimit();
            // Sends the page number and user ID as query parameters.
            params.put("page", index);
            params.put("userId", userId);
            FHttpClient.get(url, params, new JsonResponseHandler<FootPrintList>(FootPrintList.class) {
                @Override
                public void onSuccess(FootPrintList result) {
                    super.onSuccess(result);
                    if (result != null) {
                        showData(result);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // Re-enables paging so that the next scroll near the end retries the same
                    // page, since index was not advanced.
                    pageAble = true;
                }

                @Override
                public void onFailure(int statusCode, String msg) {
                    super.onFailure(statusCode, msg);
                }

            });
        }
    }

    @OnClick({ R.id.iv_share, R.id.iv_back })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                share();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void share() {
        shareDialog = new ShareDialog(AllShowDialogUtil.getActivity());
        // The link joins the startup web host, "footprints" and the user ID with a slash; it is
        // empty when no startup config is cached.
        String link = AppCache.hasStartup() ? String.format("%s%s/%s", AppCache.getStartups().getWeb_host(), "footprints", LoginManager.getUser().get_id()) : "";
        shareEntity.setLink(link);
        shareEntity.setImgUrl(LoginManager.getUser().avatar.getX180());
        shareEntity.setText("这是鱼说APP中足迹的个人主页，很不错哦，推荐您使用");
        shareEntity.setTitle("分享此空间");
        // Weibo sharing is set not to use the image.
        shareEntity.isWeiboUseImage = false;
        shareEntity.setDesc("这是鱼说APP中足迹的个人主页，很不错哦，推荐您使用");
        shareEntity.setWechatDesc("这是鱼说APP中足迹的个人主页，很不错哦，推荐您使用");
        ShareTool shareTool = new ShareTool(AllShowDialogUtil.getActivity(), shareEntity);
        shareDialog.setShareEnity(shareTool);
        // The report option is removed from this share dialog.
        shareDialog.removeReport();
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * 获取某人的足迹地图信息
     */
    private void initMapData() {
        if (userId != null) {
            View markerView = LayoutInflater.from(this).inflate(R.layout.layout_markerview, null);
            ImageView ivMarkerView = (ImageView) markerView;
            // A new helper is created on every call, with a freshly inflated marker image; zoom
            // buttons are turned off and the logo is centered.
            mFootprintHelper4MapView = FootprintHelper4MapView.create(mapView, ivMarkerView).disableZoomBtn().logoCentered();
            RequestParams requestParams = new RequestParams();
            requestParams.put("userId", userId);
            FHttpClient.get(ApiBuilderNew.getAllFootprintMap(), requestParams, new JsonResponseHandler<FootprintPoint.Request>(FootprintPoint.Request.class) {
                @Override
                public void onSuccess(FootprintPoint.Request result) {
                    if (result != null) {
                        // The points are kept in mapData so the header tap can check that there is
                        // something to show in map mode.
                        mapData = result.items;
                        drawFootprint(result.items);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                }

            });
        }
    }

    private void drawFootprint(List<FootprintPoint> result) {
        // With points, the helper receives them, starts its overview with 100 as the argument, and
        // draws them. With no points, the zoom controls are turned off and the camera zooms out to
        // level 3.
        if (result.size() > 0) {
            mFootprintHelper4MapView.setFootPrintData(result).startOverview(100).drawFootprintSync();
        } else {
            mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
            mapView.getMap().animateCamera(CameraUpdateFactory.zoomTo(3));
        }
    }
}
