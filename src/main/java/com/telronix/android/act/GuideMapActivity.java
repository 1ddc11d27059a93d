/*
 * Shows a guide's audio stories as markers on an AMap map, plays the story the user taps, and
 * handles buying and downloading the whole guide. Guide data arrives either as a parcelable in the
 * intent or through the HTTP response handlers. It then flows through addGuideItemMarkers,
 * loadMapImage and setupGuideData. Player callbacks, received because the activity adds itself to
 * ServiceRegistry.listeners, redraw the current story's marker and the play bar. onTouch,
 * onCameraChange and onCameraChangeFinish share cameraState, minZoom, lastZoom and the bounds
 * fields to keep the camera inside the guide area. Download progress arrives as EventBus events
 * and is forwarded as messages to a Handler.
 */
package com.telronix.android.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapTouchListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.ant.liao.GifView;
import com.telronix.android.R;
import com.telronix.android.act.base.ListenPlayingActivity;
import com.telronix.android.config.AppConfig;
import com.telronix.android.entity.CloudGuideMessage;
import com.telronix.android.entity.GuideMapZoomList;
import com.telronix.android.entity.GuideVoices;
import com.telronix.android.entity.MapLoc;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.User;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.receiver.DeviceIdentifier;
import com.telronix.android.service.PlayerListener;
import com.telronix.android.service.ServiceRegistry;
import com.telronix.android.utils.ActivityLauncher;
import com.telronix.android.utils.ApiUrls;
import com.telronix.android.utils.DimenUtils;
import com.telronix.android.utils.DownloadPaths;
import com.telronix.android.utils.ImageOptionsFactory;
import com.telronix.android.utils.JsonUtils;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.NetworkUtil;
import com.telronix.android.utils.PathDecoder;
import com.telronix.android.utils.PurchaseUtils;
import com.telronix.android.utils.ShareEntityFactory;
import com.telronix.android.utils.VoiceStore;
import com.telronix.android.utils.analytics.Analytics;
import com.telronix.android.utils.analytics.AppState;
import com.telronix.android.utils.dialog.ConfirmDialogs;
import com.telronix.android.utils.event.ListRefreshEvent;
import com.telronix.android.utils.http.HttpClient;
import com.telronix.android.utils.http.JsonRequestParams;
import com.telronix.android.utils.offline.OfflineManager;
import com.telronix.android.utils.player.PlayerManager;
import com.telronix.android.utils.share.ShareItemsAdapter;
import com.telronix.android.views.TextOutline;
import com.telronix.android.views.dialogs.DownloadProgressDialog;
import com.telronix.android.views.dialogs.ShareDialog;
import com.beldania.common.utils.ToastUtils;
import com.beldania.framework.utils.RandomUtils;
import com.beldania.framework.utils.image.DisplayOptionsFactory;
import com.beldania.progressbar.CircleProgressBar;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GuideMapActivity extends ListenPlayingActivity implements View.OnClickListener, AMapLocationListener, InfoWindowAdapter,
        OnCameraChangeListener, OnInfoWindowClickListener, OnMapTouchListener, OnMarkerClickListener, LocationSource, PlayerListener {
    @InjectView(R.id.map)
    MapView map;
    @InjectView(R.id.guide_play_mark_layout)
    RelativeLayout guidePlayMarkLayout;
    @InjectView(R.id.layoutMainMap)
    RelativeLayout layoutMainMap;
    @InjectView(R.id.hand_view)
    ImageView handView;

    /**
     * Computed when the instance is constructed, so AppConfig.screenWidth must already hold the
     * screen width before the activity is created.
     */
    private int gifSize = AppConfig.screenWidth / 2;
    @InjectView(R.id.progressbarPlaying)
    ProgressBar progressbarPlaying;
    @InjectView(R.id.ivPlayIcon)
    ImageView ivPlayIcon;
    @InjectView(R.id.rlPlay)
    RelativeLayout ivPlay;
    @InjectView(R.id.guide_title)
    TextView guideTitle;
    @InjectView(R.id.guide_name)
    TextView guideName;
    @InjectView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @InjectView(R.id.guide_title_lenth)
    TextView guideTitleLenth;
    @InjectView(R.id.guide_des_layout)
    RelativeLayout guideDesLayout;

    @InjectView(R.id.pbPlayLoading)
    ProgressBar pbPlayLoading;


    @InjectView(R.id.hand_down)
    ImageView handDown;
    @InjectView(R.id.hand_down1)
    ImageView handDown1;
    /**
     * Set to this in onCreate. OfflineManager, marker image options and the download dialog use it
     * as their Context, so those calls are valid only after onCreate.
     */
    Activity activity;

    @InjectView(R.id.Layoutfullloading)
    LinearLayout Layoutfullloading;
    @InjectView(R.id.Ivgifloading)
    GifView Ivgifloading;
    private DownloadProgressDialog downloadDialog;
    /**
     * Obtained in initGifLoading and recycled in onDestroy. getLoadingAnimationResId reads from it
     * in between.
     */
    private TypedArray loadingAnimations;
    /**
     * Handed over by AMap through activate and cleared by deactivate, which onPause also calls.
     * Location fixes are passed to the map only while it is non-null.
     */
    private OnLocationChangedListener locationListener;
    @InjectView(R.id.progressBar2)
    CircleProgressBar progressBar2;
    /**
     * Refers to the same R.id.map view as the injected map field. It is looked up again in
     * onCreate because the MapView lifecycle calls go through it.
     */
    private MapView mapView;
    AMap aMap;
    private DisplayImageOptions displayOptions;
    /**
     * Filled from the "lat"/"lng" extras on the EXTRA_GUIDE_ID path only. Bundle.getDouble yields
     * 0.0 for a missing key.
     */
    private double guideLat, guideLng;

    /**
     * The rectangle onCameraChange keeps the visible area inside. It is compared with the screen
     * corners from getTopRightLatLng and getBottomLeftLatLng. boundsCenter is where
     * onCameraChangeFinish sends the camera after the user has zoomed out below minZoom.
     */
    LatLng boundsTopRight;
    LatLng boundsBottomLeft;
    LatLng boundsCenter;
    private OnLocationChangedListener lastLocationListener;

    private final int toolbarHeight = 56;
    /**
     * Offsets in degrees. computeMapBounds widens the bounds by latPad north and south, by
     * lngPadLeft on the west and by padTopRight on the east. onCameraChange reuses padTopRight as
     * the northern tolerance and latTolerance as the southern one. lngTolerance of 0 means any
     * east or west overshoot triggers a pull-back.
     */
    private final Double lngPadLeft = 0.002;
    private final Double latPad = 0.002;
    private final Double latTolerance = 0.0002;
    private final Double padTopRight = 0.0003;
    private final Double lngTolerance = 0.0;

    GroundOverlay groundOverlay;
    /**
     * Holds every marker created by createMarker. The redraw code finds a voice's stale marker
     * here by voice id and removes it from both the map and this list.
     */
    private List<Marker> voiceMarkers = new ArrayList<>();
    private GuideMapZoomList zoomList;
    /**
     * Becomes true once a voice is chosen by a marker tap or by restorePlaying. Player callbacks
     * check it before they touch currentVoice.
     */
    private boolean hasCurrentVoice = false;

    /**
     * Slides the dimmed background and the message panel in with two separate animations.
     * Visibility is switched on in onAnimationStart so the views appear as the motion begins. The
     * map layout stays disabled until startHideMessageAnimation re-enables it.
     */
    private void startShowMessageAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_up);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                llMessageBackground.setVisibility(View.VISIBLE);
                layoutMainMap.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        llMessageBackground.startAnimation(animation);

        Animation animationUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_up_2);
        animationUp.setInterpolator(new LinearInterpolator());
        animationUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                llCloudGuideMessage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        llCloudGuideMessage.startAnimation(animationUp);
    }

    /**
     * Visibility only turns GONE when the hide animation ends. A tap during the slide-out
     * therefore passes this check and restarts the hide.
     */
    @OnClick(R.id.ivMessageClose)
    public void onClickMessageClose() {
        if (llCloudGuideMessage.getVisibility() == View.VISIBLE) {
            layoutMainMap.setFocusable(true);
            startHideMessageAnimation();
        }
    }


    /**
     * The views are hidden in onAnimationEnd, not at the start, so they stay visible while sliding
     * out. The map layout is re-enabled only when the background's animation finishes.
     */
    private void startHideMessageAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_out_1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llMessageBackground.setVisibility(View.GONE);
                layoutMainMap.setEnabled(true);
            }
        });
        llMessageBackground.startAnimation(animation);

        Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_out_2);
        animation1.setInterpolator(new LinearInterpolator());
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llCloudGuideMessage.setVisibility(View.GONE);
            }
        });
        llCloudGuideMessage.startAnimation(animation1);
    }


    @InjectView(R.id.llMessageBackground)
    LinearLayout llMessageBackground;

    @InjectView(R.id.tvScenicGuide)
    TextView tvScenicGuide;

    /**
     * A tap on the dimmed area around the panel closes it. Unlike onClickMessageClose, it does not
     * check visibility first.
     */
    @OnClick(R.id.llMessageBackground)
    public void onClickMessageBackground() {
        startHideMessageAnimation();
    }

    @InjectView(R.id.ivMessageClose)
    LinearLayout ivMessageClose;

    /**
     * zoomList stays null when the asset can't be read or is empty. zoomForDistance then returns
     * 0, which zoomToBounds replaces with its minimum zoom.
     */
    private void loadZoomList() {
        String zoomString = readZoomJson();
        if (zoomString != null && zoomString.length() > 0) {
            zoomList = JsonUtils.fromJson(zoomString, GuideMapZoomList.class, false);
        }
    }

    /**
     * Reads the whole zoom.json asset into one buffer and decodes it as UTF-8. On an IOException
     * the error is logged and the empty string is returned, which loadZoomList treats as "no
     * table".
     */
    private String readZoomJson() {
        String result = "";
        try {
            InputStream in = getAssets().open("zoom.json");
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();
            result = new String(buffer, "utf-8");
        } catch (IOException e) {
            Log.v("error==", e.toString());
        }
        return result;
    }


    /**
     * Opens the panel only after showGuideMessage has received a message and only while it isn't
     * already showing. The map and its layout lose focus and input for as long as the panel is
     * open.
     */
    @OnClick(R.id.tvTitleToolbar)
    public void onClickTitle() {


        if (llCloudGuideMessage.getVisibility() != View.VISIBLE) {
            if (hasGuideMessage) {
                layoutMainMap.setFocusable(false);
                mapView.setFocusable(false);
                layoutMainMap.setEnabled(false);

                llCloudGuideMessage.setVisibility(View.VISIBLE);
                startShowMessageAnimation();
            }
        }

    }

    // Binary search over the zoom table for the entry matching the given distance
    private float zoomForDistance(double distance, boolean height) {
        // A missing or empty table gives 0. The caller treats anything below 3 as no result.
        if (zoomList == null || zoomList.items == null || zoomList.items.size() == 0) {
            return 0.0f;
        }
        // The items must be sorted by ascending width or heigh. height selects which column is
        // compared against distance.
        int low = 0, high = zoomList.items.size() - 1, middle = (high + low) / 2;
        float originDistance;
        while (low <= high) {
            middle = (high + low) / 2;
            if (height) {
                originDistance = zoomList.items.get(middle).heigh;
            } else {
                originDistance = zoomList.items.get(middle).width;
            }
            // Both ends stay inclusive (high = middle, low = middle), so the search stops once low
            // and high are equal or adjacent. It then picks high if its distance is still within
            // the target, otherwise low. Example with distances 10, 20, 40 and target 25: middle 1
            // gives 20 < 25, so low = 1. Next middle is 1 == low, and high's 40 > 25, so item 1's
            // zoom is returned. A target of 40 returns item 2 instead.
            if (low == middle) {
                float highDistance = height ? zoomList.items.get(high).heigh : zoomList.items.get(high).width;
                if (highDistance <= distance) {
                    return zoomList.items.get(high).zoom;
                }
                return zoomList.items.get(middle).zoom;
            }
            if (originDistance == distance) {
                return zoomList.items.get(middle).zoom;
            } else if (originDistance > distance) {
                high = middle;
            } else {
                low = middle;
            }
        }
        return zoomList.items.get(low).zoom;
    }

    Dialog loadingDialog;

    /**
     * object must be a Voice, or the cast throws. fromView captures the view as it looks at this
     * moment. The cover picture is loaded afterwards by loadMarkerIcon, which is handed both this
     * marker and its view.
     */
    private Marker createMarker(Object object, View view) {
        Voice voice = (Voice) object;
        LatLng loc = new LatLng(voice.location.lat, voice.location.lng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(loc);
        Marker marker = aMap.addMarker(markerOptions);
        marker.setVisible(true);
        marker.setPerspective(false);
        marker.setPeriod(999999999);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        marker.setIcon(descriptor);

        marker.setObject(object);
        if (voiceMarkers == null)
            voiceMarkers = new ArrayList<Marker>();

        // Anchor (0, 1) puts the icon's lower-left corner on the voice's coordinates, so the
        // picture extends up and to the right of the point.
        marker.setAnchor(0.0f, 1.0f);
        voiceMarkers.add(marker);
        return marker;
    }

    /**
     * Animates to the point at zoom 18 with no tilt and no bearing.
     */
    private void moveCameraTo(double lat, double lng) {
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), 18, 0, 0)));
    }

    /**
     * The guide being shown. It is set from the intent parcel or by the response handlers. Most
     * methods here use it and its items without a null check, so they must run only after it is
     * set.
     */
    GuideVoices guideVoices;
    /**
     * Defaults to "", and a null from the extras is replaced with "", so requests never carry a
     * null id.
     */
    private String guideId = "";
    String userId = "";
    private boolean guideLoaded = false;
    /**
     * Becomes true on the first onProgressChanged. restorePlaying does nothing until then.
     */
    private boolean playerReady = false;

    private boolean isPurchased = false;
    /**
     * Download progress in percent. It is only ever raised and is capped at 100 in onEvent, so
     * out-of-order events can't move the bar backwards.
     */
    private int downloadProgress = 0;

    /**
     * The voice whose marker is drawn as playing. previousVoice is the one selected before it,
     * which updateVoiceMarkers redraws as a plain marker.
     */
    private Voice currentVoice;

    private Voice previousVoice;

    @Override
    public void onClick(View v) {

        // The rlPlay and guide_des_layout cases use currentVoice. It is set only by
        // onVoiceMarkerClick and restorePlaying, which are also the places that show
        // guideDesLayout.
        switch (v.getId()) {
            case R.id.rlPlay:
                PlayerManager.play(getApplicationContext(), currentVoice, "guide");
                break;
            case R.id.guide_des_layout:
                ActivityLauncher.startVoiceDetailActivity(context, currentVoice.getId());
                Analytics.trackVoiceDetailClick(context);
                break;
            case R.id.hand_down:
                // Buying and downloading start only if the user is logged in, PathDecoder reports
                // availability, the guide has at least one story, and checkDownloadState finds
                // nothing purchased or downloaded yet. The analytics event is sent even when one
                // of these checks stops the chain.
                if (NetworkUtil.checkLogin(getApplicationContext())) {
                    if (PathDecoder.isAvailable(getApplicationContext())) {
                        if (guideVoices.items.size() > 0) {
                            if (!checkDownloadState(true)) {
                                fetchPayData();
                            }
                        }
                    }
                }
                Analytics.trackDownloadClick(this);
                break;
        }
    }

    /**
     * Converts screen pixels to map coordinates. The top-right is (mapWidth + mapOffset, 0) and
     * the bottom-left is (0, mapHeight + mapOffset). mapHeight already excludes the toolbar, and a
     * positive mapOffset widens the area that is checked.
     */
    final LatLng getTopRightLatLng() {
        return aMap.getProjection().fromScreenLocation(new Point(mapWidth + mapOffset, 0));
    }

    final LatLng getBottomLeftLatLng() {
        return aMap.getProjection().fromScreenLocation(new Point(0, mapHeight + mapOffset));
    }
    @OnClick(R.id.llCloudGuideMessage)
    public void onClickMainMessage() {

    }

    @InjectView(R.id.ivMessageBackground)
    ImageView ivMessageBackground;

    @InjectView(R.id.tvMessagePackageTitle)
    TextView tvMessagePackageTitle;
    @InjectView(R.id.tvPackageCount)
    TextView tvPackageCount;
    @InjectView(R.id.tvPackageBulk)
    TextView tvPackageBulk;
    @InjectView(R.id.tvMessageDescribe)
    TextView tvMessageDescribe;

    @InjectView(R.id.llCloudGuideMessage)
    RelativeLayout llCloudGuideMessage;


    @InjectView(R.id.ivUserAvatar)
    ImageView ivUserAvatar;

    @InjectView(R.id.tvUserName)
    TextView tvUserName;

    @InjectView(R.id.tvUserDescription)
    TextView tvUserDescription;

    @InjectView(R.id.llAuthorInfo)
    LinearLayout llAuthorInfo;

    @InjectView(R.id.rlItemUser)
    RelativeLayout rlItemUser;

    private boolean hasGuideMessage = false;

    /**
     * guideId must be set before this call. The reply goes to GuideMessageResponseHandler with
     * this activity.
     */
    final void loadGuideMessage() {
        RequestParams params = new RequestParams();
        HttpClient.get(ApiUrls.getCloudGuideMessageUrl(guideId), params, new GuideMessageResponseHandler(this, CloudGuideMessage.class));
    }

    // Expands the guide's map bounds to enclose all voice locations plus padding
    final void computeMapBounds() {
        // Any existing map_location is overwritten. The list must hold at least one item, since
        // get(0) is read before the loop.
        if (guideVoices.map_location == null) {
            guideVoices.map_location = new MapLoc();
        }
        // Both corners start at the first voice, so the min/max comparisons begin from a real
        // point rather than from zero.
        double lat = guideVoices.items.get(0).location.lat;
        double lng = guideVoices.items.get(0).location.lng;
        guideVoices.map_location.bottom_left.lat = lat;
        guideVoices.map_location.top_right.lat = lat;
        guideVoices.map_location.bottom_left.lng = lng;
        guideVoices.map_location.top_right.lng = lng;
        for (int i = 0; i < guideVoices.items.size(); i++) {
            double itemLat = guideVoices.items.get(i).location.lat;
            double itemLng = guideVoices.items.get(i).location.lng;
            if (itemLat > guideVoices.map_location.top_right.lat) {
                guideVoices.map_location.top_right.lat = itemLat;
            }
            if (itemLat < guideVoices.map_location.bottom_left.lat) {
                guideVoices.map_location.bottom_left.lat = itemLat;
            }
            if (itemLng > guideVoices.map_location.top_right.lng) {
                guideVoices.map_location.top_right.lng = itemLng;
            }
            if (itemLng < guideVoices.map_location.bottom_left.lng) {
                guideVoices.map_location.bottom_left.lng = itemLng;
            }
        }
        // Example: voices spanning lat 30.000–30.010 and lng 120.000–120.020 end with bottom_left
        // (29.998, 119.998) and top_right (30.012, 120.0203).
        guideVoices.map_location.top_right.lat = guideVoices.map_location.top_right.lat + latPad;
        guideVoices.map_location.top_right.lng = guideVoices.map_location.top_right.lng + padTopRight;
        guideVoices.map_location.bottom_left.lat = guideVoices.map_location.bottom_left.lat - latPad;
        guideVoices.map_location.bottom_left.lng = guideVoices.map_location.bottom_left.lng - lngPadLeft;
    }

    private void showGuideMessage(final CloudGuideMessage guideMessage) {
        // A null message leaves hasGuideMessage false, so onClickTitle never opens the panel.
        if (guideMessage != null) {
            hasGuideMessage = true;
            ivArrowDown.setVisibility(View.VISIBLE);
            if (guideMessage.getCover() != null) {
                ImageLoader.getInstance().displayImage(guideMessage.getCover().getX640(), ivMessageBackground,
                        DisplayOptionsFactory.create(R.drawable.icon_loading_rectangle));
            }
            tvMessagePackageTitle.setText(guideMessage.getTitle());
            tvPackageCount.setText(guideMessage.getTotal() + "个故事，共" + PurchaseUtils.formatDuration(guideMessage.getDuration()));
            tvPackageBulk.setText(PurchaseUtils.formatSize(guideMessage.getSize()));
            tvMessageDescribe.setText(guideMessage.getDescribe());

            tvScenicGuide.setText(guideMessage.getScenic_area_name());
            tvScenicGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.startMapListActivity(GuideMapActivity.this,
                            String.valueOf(guideMessage.getScenic_area_id()), guideMessage.getScenic_area_name(), guideMessage.getDescribe());
                }
            });
            // The author block is filled only for a verified author. Otherwise llAuthorInfo keeps
            // whatever visibility the layout gives it.
            if (guideMessage.getAuthor() != null && guideMessage.getAuthor().isVerified()) {
                final User author = guideMessage.getAuthor();
                // Options are built on first use and kept for later messages.
                if (displayOptions == null) {
                    displayOptions = ImageOptionsFactory.create(R.drawable.icon_default_vertical, DimenUtils.dpToPx(this, 300f));
                }
                if (author.cover != null) {
                    ImageLoader.getInstance().displayImage(guideMessage.getAuthor().cover.getX160(), ivUserAvatar,
                            displayOptions);
                }
                if (guideMessage.getAuthor() != null) {
                    tvUserName.setText(guideMessage.getAuthor().getUsername());
                    tvUserDescription.setText(guideMessage.getAuthor().getVerified_description());
                }
                llAuthorInfo.setVisibility(View.VISIBLE);

                rlItemUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.startUserActivity(GuideMapActivity.this, author);
                    }
                });
            }
        }
    }

    /**
     * The new markers are added first and the old ones removed after. Each new marker is appended
     * to voiceMarkers, so searching from index 0 finds the older marker with the same id first.
     * break stops at that single match, leaving the new one in place.
     */
    private void updateVoiceMarkers(Object object) {
        if (previousVoice != null) {
            addVoiceMarker(previousVoice, false, 0);
        }
        addVoiceMarker(currentVoice, true, R.drawable.img_map_play);
        for (int i = 0; i < voiceMarkers.size(); i++) {
            Voice existingVoice = (Voice) voiceMarkers.get(i).getObject();
            if (previousVoice != null) {
                if (existingVoice.getId().equals(previousVoice.getId())) {
                    Marker removedMarker = voiceMarkers.get(i);
                    removedMarker.remove();
                    removedMarker.destroy();
                    voiceMarkers.remove(i);
                    i--;
                    break;
                }

            }
        }
        for (int i = 0; i < voiceMarkers.size(); i++) {
            Voice existingVoice = (Voice) voiceMarkers.get(i).getObject();
            if (existingVoice.getId().equals(currentVoice.getId())) {
                Marker removedMarker = voiceMarkers.get(i);
                removedMarker.remove();
                removedMarker.destroy();
                voiceMarkers.remove(i);
                i--;
                break;
            }
        }
    }

    /**
     * Each call inflates a fresh frag_voice_item and adds a new marker; it never changes an
     * existing one. drawableId matters only when playing is true, which is why callers pass 0 for
     * plain markers.
     */
    private void addVoiceMarker(Object object, boolean playing, int drawableId) {
        Voice voice = (Voice) object;
        String coverUrl = voice.cover.getX320();
        String voiceTitle = voice.getVoice_alias();
        //添加缩略图
        View view = LayoutInflater.from(context).inflate(R.layout.frag_voice_item, null);
        RelativeLayout flIcon = (RelativeLayout) view.findViewById(R.id.flIcon);
        RelativeLayout llitemVoicesTitle = (RelativeLayout) view.findViewById(R.id.llitemVoicesTitle);


        final ImageView icon = (ImageView) view.findViewById(R.id.guide_item_icon);
        ImageView tvtitle = (ImageView) view.findViewById(R.id.guide_item_title);
        ImageView bottom = (ImageView) view.findViewById(R.id.guide_item_bottom);
        TextOutline tvVoiceName = (TextOutline) view.findViewById(R.id.tvitemVoicesTitle);
        TextOutline tvPlayVoiceName = (TextOutline) view.findViewById(R.id.tvitemVoicesPlayTitle);

        // In the playing branch, two copies are inflated. markerView becomes the marker's picture,
        // while view receives the cover image. Both show the title with the play-title variant.
        if (playing) {
            flIcon.setVisibility(View.GONE);
            llitemVoicesTitle.setVisibility(View.VISIBLE);

            tvtitle.setVisibility(View.VISIBLE);
            tvVoiceName.setVisibility(View.GONE);
            tvPlayVoiceName.setVisibility(View.VISIBLE);
            tvPlayVoiceName.setText(voiceTitle);

            View markerView = LayoutInflater.from(context).inflate(R.layout.frag_voice_item, null);
            RelativeLayout flPlayIcon = (RelativeLayout) markerView.findViewById(R.id.flIcon);
            RelativeLayout llitemVoicesPlayTitle = (RelativeLayout) markerView.findViewById(R.id.llitemVoicesTitle);
            final ImageView playView = (ImageView) markerView.findViewById(R.id.guide_item_bottom);
            TextView item_voices_Title = (TextView) markerView.findViewById(R.id.tvitemVoicesTitle);
            TextView item_voices_playTitle = (TextView) markerView.findViewById(R.id.tvitemVoicesPlayTitle);

            flPlayIcon.setVisibility(View.GONE);
            llitemVoicesPlayTitle.setVisibility(View.VISIBLE);
            item_voices_Title.setVisibility(View.GONE);
            item_voices_playTitle.setVisibility(View.VISIBLE);
            item_voices_playTitle.setText(voiceTitle);
            view.setTag(object);
            markerView.setTag(object);
            bottom.setImageResource(drawableId);

            playView.setImageResource(drawableId);
            loadMarkerIcon(coverUrl, view, icon, object, createMarker(object, markerView));
        } else {
            llitemVoicesTitle.setVisibility(View.GONE);
            flIcon.setVisibility(View.VISIBLE);
            tvVoiceName.setVisibility(View.VISIBLE);
            tvPlayVoiceName.setVisibility(View.GONE);
            tvPlayVoiceName.setText(voiceTitle);
            tvVoiceName.setText(voiceTitle);
            // In the plain branch, the same view is both the marker picture and the target of the
            // cover load.
            loadMarkerIcon(coverUrl, view, icon, object, createMarker(object, view));
        }
    }

    /**
     * The cover is decoded for a 50dp target. activity must already be set, so this works only
     * after onCreate. The loading listener gets the marker and the view so it can act once the
     * image is ready.
     */
    private void loadMarkerIcon(String url, final View bottomView, final ImageView icon, final Object object, final Marker marker) {
        DisplayImageOptions icon_options = ImageOptionsFactory.create(R.drawable.icon_loading_rectangle, DimenUtils.dpToPx(activity, 50f));
        ImageLoader.getInstance().displayImage(url, icon, icon_options, new MarkerIconLoadingListener(this, marker, bottomView));
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * A tap on the current voice calls play again and returns without redrawing markers. A tap on
     * another voice pauses a playing current voice, remembers it as previousVoice, makes the
     * tapped voice current, redraws both markers, fills the info panel and starts playback.
     */
    private void onVoiceMarkerClick(Object object) {
        Voice voice = (Voice) object;
        if (currentVoice != null) {
            if (voice.getId().equals(currentVoice.getId())) {
                PlayerManager.play(getApplicationContext(), currentVoice, "guide");
                return;
            } else {
                if (currentVoice.mplaystatus == PlayStatus.PLAYING) {
                    PlayerManager.pause(getApplicationContext());
                }
            }
        }

        if (currentVoice != null) {
            if (!currentVoice.getId().equals(voice.getId()))
                previousVoice = currentVoice;
        }

        currentVoice = voice;
        hasCurrentVoice = true;

        updateVoiceMarkers(object);

        if (guideDesLayout.getVisibility() != View.VISIBLE)
            guideDesLayout.setVisibility(View.VISIBLE);
        guideTitle.setText(currentVoice.getTitle());
        guideTitleLenth.setText(PurchaseUtils.formatDuration(currentVoice.length));
        PlayerManager.play(getApplicationContext(), currentVoice, "guide");
        // The status is set to PLAYING right after the play request, without waiting for a player
        // callback.
        currentVoice.mplaystatus = PlayStatus.PLAYING;
        Analytics.trackVoicePlay(this);
    }


    /**
     * Three entry modes, checked in this order, so the first key present wins. A guide id moves
     * the camera and fetches the guide. A full parcel is drawn at once. A link id only fetches.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("EXTRA_GUIDE_ID")) {
                guideId = bundle.getString("EXTRA_GUIDE_ID");
                if (guideId == null)
                    guideId = "";

                guideLat = bundle.getDouble("lat");
                guideLng = bundle.getDouble("lng");

                moveCameraTo(guideLat, guideLng);

                String title = bundle.getString("title");
                setTitle(title);

                loadGuideInfo();
            } else if (bundle.containsKey("EXTRA_GUIDE_VOICE")) {
                guideVoices = bundle.getParcelable("EXTRA_GUIDE_VOICE");
                if (guideVoices != null) {
                    if (guideVoices != null && guideVoices.items != null && guideVoices.items.size() > 0) {
                        // This path never calls computeMapBounds, so the parcel must already carry
                        // map_location with both corners.
                        animateToBounds(
                                new LatLng(guideVoices.map_location.bottom_left.lat, guideVoices.map_location.bottom_left.lng),
                                new LatLng(guideVoices.map_location.top_right.lat, guideVoices.map_location.top_right.lng));
                        guideId = guideVoices.getId();
                        loadGuideMessage();
                    }
                }

                if (guideVoices != null) {
                    String title = guideVoices.getTitle();
                    setTitle(title);
                    tvTitleTextToolbar.setText(title);
                    tvTitleToolbar.setVisibility(View.VISIBLE);

                    // Markers and the map image are set up even for a guide with no items. The
                    // camera move and the message request above need at least one item.
                    addGuideItemMarkers();
                    loadMapImage();
                    // Called for its side effects: it refreshes isPurchased and shows the
                    // listen-all icon when the guide is fully downloaded. false suppresses the
                    // toast.
                    checkDownloadState(false);
                }
            } else if (bundle.containsKey("EXTRA_GUIDE_LINK_ID")) {
                guideId = bundle.getString("EXTRA_GUIDE_LINK_ID");
                if (guideId == null)
                    guideId = "";
                loadGuideInfo();
            }
        }
    }

    /**
     * Returns true only when the user is logged in, the guide is stored as purchased, and its
     * download state is 0 or 1. State 3, any other state, or no purchase returns false. When not
     * logged in, isPurchased keeps its old value.
     */
    private boolean checkDownloadState(boolean showTips) {
        if (NetworkUtil.isLogin()) {
            isPurchased = OfflineManager.getInstance().hasGuide(activity, guideVoices);
            if (isPurchased) {
                int state = OfflineManager.getInstance().getDownloadState(activity, guideId);
                switch (state) {
                    case 0:
                        return true;
                    case 1: // 下载完毕
                        if (showTips)
                            ToastUtils.show(getApplicationContext(), guideVoices.getTitle() + "已下载过了");
                        handDown1.setBackgroundResource(R.drawable.icon_listen_all);
                        return true;
                    case 3: // 下载失败
                        return false;
                }
            }
        }

        return false;
    }

    /**
     * Draws every voice as a plain marker in list order. Each marker lands in voiceMarkers through
     * createMarker.
     */
    final void addGuideItemMarkers() {
        for (int i = 0; i < guideVoices.getItems().size(); i++) {
            Voice voice = guideVoices.getItems().get(i);
            addVoiceMarker(voice, false, 0);
        }
    }

    /**
     * Without a map image, setup finishes here: overlays are hidden, the stay is reported, the
     * download buttons are shown, playback is restored and the guide data is set up. With an
     * image, MapImageLoadingListener receives this activity when the load finishes.
     */
    final void loadMapImage() {
        if (guideVoices.map_image == null || guideVoices.map_image.getSource() == null
                || guideVoices.map_image.getSource().length() == 0) {
            handView.setVisibility(View.GONE);
            Layoutfullloading.setVisibility(View.GONE);
            reportPageStay();
            handDown1.setVisibility(View.VISIBLE);
            handDown.setVisibility(View.VISIBLE);


            restorePlaying();
            setupGuideData();
            return;
        }
        DisplayImageOptions options = DisplayOptionsFactory.create(R.drawable.icon_loading_square);
        ImageLoader.getInstance().loadImage(guideVoices.map_image.getSource(), options, new MapImageLoadingListener(this));

    }

    /**
     * showShareDialog builds its adapter from shareEntity only on its first call. A share dialog
     * opened before this runs keeps the value shareEntity had then.
     */
    final void setupGuideData() {
        shareEntity = ShareEntityFactory.create(context, guideVoices);
        loadCover();

        // A guide with no stories has nothing to download, so both download buttons are hidden.
        if (guideVoices.getItems().size() == 0) {
            handDown1.setVisibility(View.GONE);
            handDown.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the player's current voice is the one selected here. ivPlay is disabled so it
     * can't be tapped while the spinner shows.
     */
    private void showPlayLoading() {
        if (PlayerManager.isCurrentVoice(currentVoice)) {
            ivPlayIcon.setVisibility(View.GONE);
            pbPlayLoading.setVisibility(View.VISIBLE);
            ivPlay.setEnabled(false);
        }
    }

    private void hidePlayLoading() {
        ivPlayIcon.setVisibility(View.VISIBLE);
        pbPlayLoading.setVisibility(View.GONE);
        ivPlay.setEnabled(true);
    }

    @InjectView(R.id.tvTitleToolbar)
    RelativeLayout tvTitleToolbar;
    @InjectView(R.id.ivBackToolbar)
    ImageView ivBackToolbar;
    @InjectView(R.id.ivShareToolbar)
    ImageView ivShareToolbar;
    @InjectView(R.id.rlToolbar)
    RelativeLayout rlToolbar;

    @OnClick(R.id.ivBackToolbar)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.ivShareToolbar)
    public void onClickShare() {
        showShareDialog();
    }

    /**
     * If the message panel is open, the first back press closes it. Otherwise the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (llCloudGuideMessage.getVisibility() == View.VISIBLE) {
            startHideMessageAnimation();
        } else {
            finish();
        }
    }

    @InjectView(R.id.tvTitleTextToolbar)
    TextView tvTitleTextToolbar;

    @InjectView(R.id.ivArrowDown)
    ImageView ivArrowDown;

    /**
     * endTime is taken now and startTime in onCreate. The device id key maps to the stay range,
     * and "__ct__" carries the duration.
     */
    final void reportPageStay() {
        endTime = new Date().getTime();
        Map params = new HashMap<>();
        params.put(DeviceIdentifier.getId(this), AppState.getStayRange(startTime, endTime));
        params.put("__ct__", AppState.getStayDuration(startTime, endTime));
        Analytics.trackPageStay(context, params);
    }

    int mapOffset = 0;
    /**
     * onEvent sends it messages with what 4 (progress in arg1), 1 (finished) and 3 (failed).
     */
    private Handler handler = new DownloadHandler(this);

    /**
     * Marks every item as bought, then checks each voice's file at its download path. Example:
     * with 5 stories and 3 files present, count 3 < 5. The guide is saved with status 4, the bar
     * restarts at 0, and downloads start for the 2 missing stories. If all files exist, the guide
     * is saved with status 1 and the listen-all icon is shown.
     */
    final void updateDownloadStatus() {
        for (int i = 0; i < guideVoices.items.size(); i++) {
            guideVoices.items.get(i).bought = 1;
        }
        guideVoices.mdownstatus = 0;
        int count = 0;
        for (int i = 0; i < guideVoices.items.size(); i++) {
            String path = DownloadPaths.getVoicePath(guideVoices.items.get(i).getId());
            File file = new File(path);
            if (file.exists()) {
                guideVoices.items.get(i).DownloadStatus = 1;
                count++;
            } else {
                guideVoices.items.get(i).DownloadStatus = 0;
            }
        }
        if (count < guideVoices.items.size()) {
            guideVoices.mdownstatus = 4;
            OfflineManager.getInstance().saveGuide(context, guideVoices);
            progressBar2.setVisibility(View.VISIBLE);
            progressBar2.setProgress(0);
            handDown1.setVisibility(View.GONE);
            for (int i = 0; i < guideVoices.items.size(); i++) {
                if (guideVoices.items.get(i).DownloadStatus != 1) {
                    VoiceStore.download(activity, guideVoices.items.get(i), guideVoices.getId());
                }
            }
        } else {
            guideVoices.mdownstatus = 1;
            OfflineManager.getInstance().saveGuide(context, guideVoices);
            progressBar2.setVisibility(View.GONE);
            handDown1.setVisibility(View.VISIBLE);
            handDown1.setBackgroundResource(R.drawable.icon_listen_all);
        }
    }

    /**
     * userId is captured here and reused by payForGuide, so a payment request must follow this
     * one. The loading dialog is created once and shared with payForGuide. The reply goes to
     * PayDataResponseHandler.
     */
    private void fetchPayData() {
        if (NetworkUtil.getUser() != null) {
            userId = NetworkUtil.getUser().get_id();
        } else {
            userId = "";
        }
        if (loadingDialog == null)
            loadingDialog = ConfirmDialogs.createLoadingDialog(context);
        loadingDialog.show();
        String url = ApiUrls.getCloudGuidePayDataUrl();
        JsonRequestParams params = new JsonRequestParams();
        params.put("id", guideId);
        params.put("userId", userId);
        Log.v("=====", "获取待付费数据");
        HttpClient.get(url, params, new PayDataResponseHandler(this));
    }

    /**
     * amount is not sent in the request; it is only passed on to PayResponseHandler.
     */
    private void payForGuide(int amount) {
        if (loadingDialog == null)
            loadingDialog = ConfirmDialogs.createLoadingDialog(context);
        loadingDialog.show();
        String url = ApiUrls.getCloudGuidePayUrl();
        JsonRequestParams params = new JsonRequestParams();
        params.put("cloudGuideId", guideId);
        params.put("userId", userId);
        Log.v("=====getHttpPay", "付费");
        HttpClient.post(url, params, new PayResponseHandler(this, amount));
    }

    ShareEntity shareEntity;
    private ShareDialog shareDialog;

    /**
     * The guide is fetched by guideId. GuideInfoResponseHandler receives the parsed GuideVoices.
     */
    private void loadGuideInfo() {
        JsonRequestParams params = new JsonRequestParams();
        params.put("id", guideId);
        String url = ApiUrls.getCloudGuideUrl();
        Log.v("=====getHttpData", "云导游地图信息");
        HttpClient.get(url, params, new GuideInfoResponseHandler(this, GuideVoices.class));
    }

    /**
     * The dialog is created on the first call. Its listener is built with that first status and
     * progress and is never rebuilt. Later calls only update the numbers and show the dialog
     * again.
     */
    public void showDownloadDialog(int progress, int status, int totalSize) {
        Analytics.sourceTag = "cloud_guide_download";

        if (downloadDialog == null) {// add listener
            downloadDialog = new DownloadProgressDialog(activity, progress, status, totalSize,
                    new DownloadDialogListener(this, status, progress));
            downloadDialog.showDialog();
        } else {
            downloadDialog.update(progress, status, totalSize);
            downloadDialog.showDialog();
        }
    }

    /**
     * The dialog and adapter are built once. Each call resets the mode to 0 before showing.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            ShareItemsAdapter adapter = new ShareItemsAdapter(this, shareEntity);
            shareDialog.setAdapter(adapter);
            shareDialog.init();
        }
        shareDialog.setMode(0);
        shareDialog.showDialog();
    }

    /**
     * The guide must have a cover, since getCover() is used without a check. The decoded image is
     * handed to CoverLoadingListener.
     */
    private void loadCover() {
        String coverUrl = guideVoices.getCover().getX320();
        ImageLoader.getInstance().loadImage(coverUrl, new CoverLoadingListener(this));
    }

    private int getLoadingAnimationResId() {
        int index = RandomUtils.nextInt(loadingAnimations.length() - 1);
        // Falls back to img_listen_loading when the picked entry isn't a resource.
        return loadingAnimations.getResourceId(index, R.drawable.img_listen_loading);
    }

    /**
     * Reattaches to a story the player is already playing, found by comparing its id with each
     * guide item. It marks that story current, redraws its marker, shows the info panel and sets
     * the pause icon.
     */
    final void restorePlaying() {
        if (playerReady == true) {
            if (PlayerManager.currentVoice != null) {
                for (int i = 0; i < guideVoices.items.size(); i++) {
                    if (guideVoices.items.get(i).getId().equals(PlayerManager.currentVoice.getId())) {
                        currentVoice = guideVoices.items.get(i);
                        hasCurrentVoice = true;
                        updateVoiceMarkers(currentVoice);
                        if (guideDesLayout.getVisibility() != View.VISIBLE)
                            guideDesLayout.setVisibility(View.VISIBLE);
                        guideTitle.setText(currentVoice.getTitle());
                        guideTitleLenth.setText(PurchaseUtils.formatDuration(currentVoice.length));
                        currentVoice.mplaystatus = PlayStatus.PLAYING;
                        ivPlayIcon.setBackgroundResource(R.drawable.img_listen_pause);

                    }
                }
            }
        }
    }

    /**
     * Returns 1 for Wi-Fi, 2 for mobile data and 0 for neither. Connecting counts as connected.
     * Wi-Fi is checked first, so it wins when both are up. A device with no mobile network info
     * returns 0.
     */
    public int getNetworkType(Context context) {
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobile = info.getState();
        if ((mobile == NetworkInfo.State.CONNECTED) || (mobile == NetworkInfo.State.CONNECTING)) {
            netType = 1;
            return netType;
        }

        //获取手机3g/2g网络的连接情况
        info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info == null) {
            return netType;
        }
        mobile = info.getState();
        if ((mobile == NetworkInfo.State.CONNECTED) || (mobile == NetworkInfo.State.CONNECTING)) {
            netType = 2;
            return netType;
        }
        return netType;
    }

    public void bindHandViewClick() {
        handView.setOnClickListener(new HandViewClickListener(this));
    }

    /**
     * Configures the map rather than a receiver. It sets this activity as the location source and
     * registers the marker, touch and camera listeners. All gestures are turned off before zoom
     * and scroll are turned back on, so rotation and tilt stay disabled. The camera starts at zoom
     * 20.
     */
    public void registerPlayerReceiver() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_map_location2));
        myLocationStyle.radiusFillColor(context.getResources().getColor(R.color.transparent));
        myLocationStyle.strokeColor(context.getResources().getColor(R.color.map_color));
        myLocationStyle.strokeWidth(1f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setLocationSource(this);
        // 去掉定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        aMap.setMyLocationEnabled(true);

        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnCameraChangeListener(this);

        aMap.getUiSettings().setAllGesturesEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(true);
        aMap.getUiSettings().setScrollGesturesEnabled(true);

        aMap.animateCamera(CameraUpdateFactory.zoomTo(20));
    }

    /**
     * Sizes the GIF view to a gifSize square and picks one of the loading animations at random. It
     * must run before onDestroy recycles the array.
     */
    public void initGifLoading() {
        loadingAnimations = getResources().obtainTypedArray(R.array.loading_animations);
        ViewGroup.LayoutParams lp = Ivgifloading.getLayoutParams();
        lp.width = gifSize;
        lp.height = gifSize;
        Ivgifloading.setGifImage(getLoadingAnimationResId());
        Ivgifloading.setGifImageType(com.ant.liao.f.COVER);
        Ivgifloading.a(gifSize, gifSize);
    }

    /**
     * setContentView must come before ButterKnife.inject, and mapView.onCreate before getMap. The
     * map height is the display height minus the 56dp toolbar. The download buttons and hand view
     * stay hidden, and the full-screen loader stays visible, until loadMapImage runs. zoomList is
     * loaded before readIntentExtras starts loading the guide.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_guide_map);
        ButterKnife.inject(this);
        ServiceRegistry.listeners.add(this);


        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        startTime = new Date().getTime();
        context = this;
        android.view.Display display = this.getWindowManager().getDefaultDisplay();
        mapWidth = display.getWidth();
        mapHeight = display.getHeight();
        Log.v("====", mapWidth + "   " + mapHeight);
        mapHeight = mapHeight - DimenUtils.dpToPx(context, 56f);
        activity = this;
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            registerPlayerReceiver();
        }

        handView.setVisibility(View.INVISIBLE);
        handDown1.setVisibility(View.INVISIBLE);
        handDown.setVisibility(View.INVISIBLE);
        initGifLoading();
        bindHandViewClick();
        ivPlay.setOnClickListener(this);
        guideDesLayout.setOnClickListener(this);
        handDown.setOnClickListener(this);
        Layoutfullloading.setVisibility(View.VISIBLE);
        progressBar2.setMax(100);
        progressBar2.setProgress(100);
        // The cached fix is pushed only if AMap has already called activate by this point.
        if (locationListener != null && LocationCache.getLocation() != null) {
            locationListener.onLocationChanged(LocationCache.getLocation());
            moveCameraTo(LocationCache.getLatitude(), LocationCache.getLongitude());
        }

        loadZoomList();
        readIntentExtras();
        rlToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the id onOptionsItemSelected checks for.
        MenuItem item0 = menu.add(0, 0, 1, "分享");
        item0.setIcon(R.drawable.nav_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                showShareDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // deactivate drops the location listener, so fixes arriving while paused are not passed to
        // the map.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Unregisters from EventBus and the player listener list before super.onDestroy, so no event
     * reaches the activity while it is torn down.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ServiceRegistry.listeners.remove(this);
        loadingAnimations.recycle();
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSeekComplete() {
        // The network type is queried, but no type leads to any action
        switch (getNetworkType(this)) {
            default:
                break;
        }
    }

    @Override
    public void onPlayStarted() {
        hidePlayLoading();
    }

    @Override
    public void onPlayCompleted() {
        showPlayLoading();
    }

    /**
     * playerReady is set on any progress report, but the bar moves only for the story selected
     * here.
     */
    @Override
    public void onProgressChanged(int progress, int duration) { //设置进度条
        playerReady = true;
        if (hasCurrentVoice && PlayerManager.isCurrentVoice(currentVoice)) {
            progressbarPlaying.setMax(duration);
            progressbarPlaying.setProgress(progress);
        }
    }

    /**
     * img_map_playing is the icon used for a paused story. The new marker is appended, and the
     * older one with the same id is removed, as in updateVoiceMarkers.
     */
    @Override
    public void onPlayPaused() {
        if (hasCurrentVoice) {
            ivPlayIcon.setBackgroundResource(R.drawable.img_listen_play);
            addVoiceMarker(currentVoice, true, R.drawable.img_map_playing);
            for (int i = 0; i < voiceMarkers.size(); i++) {
                Voice existingVoice = (Voice) voiceMarkers.get(i).getObject();
                if (existingVoice.getId().equals(currentVoice.getId())) {
                    Marker removedMarker = voiceMarkers.get(i);
                    removedMarker.remove();
                    removedMarker.destroy();
                    voiceMarkers.remove(i);
                    i--;
                    break;
                }
            }
        }
    }

    /**
     * Playing shows the pause button and img_map_play on the marker. Paused shows the play button
     * and img_map_playing.
     */
    @Override
    public void onPlayingChanged(boolean playing) {
        if (hasCurrentVoice && PlayerManager.isCurrentVoice(currentVoice)) {
            int playDrawable = playing ? R.drawable.img_listen_pause : R.drawable.img_listen_play;
            ivPlayIcon.setBackgroundResource(playDrawable);
            int drawableId = playing ? R.drawable.img_map_play : R.drawable.img_map_playing;
            addVoiceMarker(currentVoice, true, drawableId);

            for (int i = 0; i < voiceMarkers.size(); i++) {
                Voice existingVoice = (Voice) voiceMarkers.get(i).getObject();
                if (existingVoice.getId().equals(currentVoice.getId())) {
                    Marker removedMarker = voiceMarkers.get(i);
                    removedMarker.remove();
                    removedMarker.destroy();
                    voiceMarkers.remove(i);
                    i--;
                    break;
                }
            }

        }
    }


    @Override
    public void onPlayNext() {
        // The button and bar are reset before the null check, so they reset even when no story is
        // selected.
        ivPlayIcon.setBackgroundResource(R.drawable.img_listen_play);
        progressbarPlaying.setProgress(0);
        if (currentVoice == null) {
            return;
        }
        addVoiceMarker(currentVoice, true, R.drawable.img_map_playing);
        for (int i = 0; i < voiceMarkers.size(); i++) {
            Voice existingVoice = (Voice) voiceMarkers.get(i).getObject();
            if (existingVoice.getId().equals(currentVoice.getId())) {
                Marker removedMarker = voiceMarkers.get(i);
                removedMarker.remove();
                removedMarker.destroy();
                voiceMarkers.remove(i);
                i--;
                break;
            }
        }
    }

    private final int animationDuration = 200;
    /**
     * The zoom seen by the previous onCameraChange. When it is unchanged the move is a pan, which
     * is when the bounds check runs.
     */
    private float lastZoom = 0.0f;
    /**
     * The lowest zoom the user may reach. zoomToBounds uses minZoom + 3 when the table gives
     * nothing usable.
     */
    float minZoom = 0.0f;

    /**
     * 0 lets the user move freely. 1 means zoom fell below minZoom and gestures are locked. 2
     * means the camera is animating back to boundsCenter. 3 means it is animating back inside the
     * bounds. onTouch also clears 5 and 8. zoomMode records whether zoomToBounds used height (1),
     * width (2) or the fallback (0).
     */
    int cameraState = 0;
    int zoomMode = 0;

    private void animateToBounds(LatLng bottomLeftLatLng, LatLng topRightLatLng) {
        LatLngBounds bounds = new LatLngBounds.Builder().include(topRightLatLng).include(bottomLeftLatLng).build();
        Log.v("====", mapWidth + "   " + mapHeight);
        // BoundsAnimationCallback receives both corners to use when the animation ends.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapWidth, mapHeight - 1000, -110),
                new BoundsAnimationCallback(this, bottomLeftLatLng, topRightLatLng)
        );
    }


    /**
     * width measures between two points at the top-right longitude, so it is the north–south span.
     * height measures along the bottom latitude, so it is the east–west span. Example: mapWidth
     * 1080, mapHeight 1700, width 500 m, height 300 m gives 510000 − 540000 < 0. The width branch
     * then runs with 300/1080 ≈ 0.278 and zoomMode 2.
     */
    private void zoomToBounds(LatLng bottomLeftLatLng, LatLng topRightLatLng) {
        LatLng leftTop = new LatLng(bottomLeftLatLng.latitude, topRightLatLng.longitude);
        LatLng rightBottom = new LatLng(topRightLatLng.latitude, topRightLatLng.longitude);
        LatLng leftBottom = new LatLng(bottomLeftLatLng.latitude, bottomLeftLatLng.longitude);

        double width = AMapUtils.calculateLineDistance(leftTop, rightBottom);
        double height = AMapUtils.calculateLineDistance(leftTop, leftBottom);
        float zoom = 0.0f;
        if (((double) mapHeight * height - (double) mapWidth * width) > (double) 0.0f) {
            zoom = zoomForDistance(width / (double) mapHeight, true);
            zoomMode = 1;
        } else {
            zoom = zoomForDistance(height / (double) mapWidth, false);
            zoomMode = 2;
        }

        // Covers the 0 returned for a missing table.
        if (zoom < 3) {
            zoom = minZoom + 3;
            zoomMode = 0;
        }
        aMap.animateCamera(CameraUpdateFactory.zoomTo(zoom), new ZoomToBoundsCallback(this));
    }

    private int mapHeight = 0;
    private int mapWidth = 0;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        locationListener = null;
    }

    /**
     * Fixes are passed to AMap's listener, which draws them with the style set in
     * registerPlayerReceiver. Nothing is passed after deactivate.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.v("=====", "123");
        if (locationListener != null && aMapLocation != null) {
            Log.v("=====", "456");
            locationListener.onLocationChanged(aMapLocation);
        }
    }

    /**
     * Returning true consumes the tap, so AMap's default marker handling doesn't run. Markers
     * without a Voice return false.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        if (object == null || !(object instanceof Voice)) {
            return false;
        }
        onVoiceMarkerClick(object);
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    Context context;
    private long startTime = 0;
    private long endTime = 0;

    boolean userTouching = false;
    boolean boundsEnabled = false;

    /**
     * A new touch re-enables zoom and scroll and resets cameraState to 0, which cancels any
     * pull-back lock. Lifting the finger resets only states 5 and 8.
     */
    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                aMap.getUiSettings().setZoomGesturesEnabled(true);
                aMap.getUiSettings().setScrollGesturesEnabled(true);
                cameraState = 0;
                userTouching = true;
                break;
            case MotionEvent.ACTION_UP:
                userTouching = false;
                if (cameraState == 5 || cameraState == 8) {
                    cameraState = 0;
                    aMap.getUiSettings().setZoomGesturesEnabled(true);
                    aMap.getUiSettings().setScrollGesturesEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Runs only when bounds are enabled and no corrective animation is in progress.
        if (boundsEnabled) {
            if (cameraState == 0) {
                // Zooming below minZoom stops the camera and locks every gesture.
                // onCameraChangeFinish then flies back to boundsCenter.
                if (cameraPosition.zoom < minZoom) {
                    cameraState = 1;
                    aMap.stopAnimation();
                    aMap.getUiSettings().setAllGesturesEnabled(false);
                } else {
                    if (cameraPosition.zoom == lastZoom) {
                        LatLng topRight = getTopRightLatLng();
                        LatLng bottomLeft = getBottomLeftLatLng();

                        {
                            double offsetY = 0.0;
                            double offsetX = 0.0;

                            boolean needBack = false;
                            // South overshoot wins over north, and west over east, because each
                            // pair is an else-if. Example: a bounds bottom of 29.998 and a visible
                            // bottom of 29.997 give 29.997 < 29.9978. offsetY is then 29.998 −
                            // 29.997 − 0.0002 = 0.0008, and the target shifts north by that much.
                            if (bottomLeft.latitude < boundsBottomLeft.latitude - latTolerance) {
                                needBack = true;
                                offsetY = boundsBottomLeft.latitude - bottomLeft.latitude - latTolerance;

                            } else if (topRight.latitude > boundsTopRight.latitude + padTopRight) {
                                needBack = true;
                                offsetY = boundsTopRight.latitude - topRight.latitude + padTopRight;
                            }

                            if (bottomLeft.longitude < boundsBottomLeft.longitude - lngTolerance) {
                                needBack = true;
                                offsetX = boundsBottomLeft.longitude - bottomLeft.longitude;

                            } else if (topRight.longitude > boundsTopRight.longitude + lngTolerance) {
                                needBack = true;
                                offsetX = boundsTopRight.longitude - topRight.longitude;
                            }
                            if (needBack) {

                                // Gestures stay off until the animation completes.
                                // CameraBackCallback receives this activity for that point.
                                cameraState = 3;
                                aMap.stopAnimation();
                                aMap.getUiSettings().setZoomGesturesEnabled(false);
                                aMap.getUiSettings().setScrollGesturesEnabled(false);

                                aMap.animateCamera(CameraUpdateFactory
                                                .newCameraPosition(new CameraPosition(new LatLng(cameraPosition.target.latitude + offsetY, cameraPosition.target.longitude + offsetX),
                                                        aMap.getCameraPosition().zoom, 0, 0)),
                                        new CameraBackCallback(this));
                            }
                        }
                    }
                }
            }
        }
        // Updated on every call, even while bounds are disabled or an animation runs.
        lastZoom = cameraPosition.zoom;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The state-2 check comes before the state-1 switch. A state set to 2 in this call stays 2
        // until the next finish event, when the zoom-back has ended.
        if (cameraState == 2) {
            cameraState = 0;
            aMap.getUiSettings().setZoomGesturesEnabled(true);
            aMap.getUiSettings().setScrollGesturesEnabled(true);
        }
        if (boundsEnabled) {
            if (cameraState == 1) {
                cameraState = 2;
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(boundsCenter, minZoom, 0, 0)), new ZoomBackCallback(this));
            }
        }
    }

    public void onEvent(ListRefreshEvent event) {
        // Events for other guides, and events arriving while the full-screen loader is showing,
        // are ignored.
        if (guideVoices != null && event.id.equals(guideVoices.getId()) && Layoutfullloading.getVisibility() == View.GONE && guideId != null) {
            switch (event.type) {
                case 1:
                    // Each finished story adds 100 / size percent with integer division. Example:
                    // 4 stories with 2 done gives 2 × 25 = 50.
                    int progress = OfflineManager.getInstance().getDownloadedCount(activity, guideId) * (100 / guideVoices.items.size());
                    if (downloadProgress < progress)
                        downloadProgress = progress;

                    if (downloadProgress >= 100)
                        downloadProgress = 100;

                    Message message = new Message();
                    message.what = 4;
                    message.arg1 = downloadProgress;
                    handler.sendMessage(message);
                    break;
                case 4:
                    int totalCount = guideVoices.items.size();
                    int finishedCount = OfflineManager.getInstance().getDownloadedCount(activity, guideId);
                    // Adds the running story's share scaled by its own percent. Example: 4
                    // stories, 2 done and the current one at 60% gives 50 + 25 × 60 / 100 = 65.
                    progress = finishedCount * (100 / totalCount);
                    progress = progress + (100 / totalCount) * (event.progress) / 100;

                    if (downloadProgress < progress)
                        downloadProgress = progress;

                    if (downloadProgress >= 100)
                        downloadProgress = 100;

                    message = new Message();
                    message.what = 4;
                    message.arg1 = downloadProgress;
                    handler.sendMessage(message);
                    return;
            }

            // Only type 1 and unknown types reach this point, because type 4 returns. State 1
            // sends what 1 and shows a completion toast. State 3 sends what 3 and shows a failure
            // toast.
            int state = OfflineManager.getInstance().getDownloadState(activity, guideId);
            Message message;
            switch (state) {
                case 1: // 完成
                    message = new Message();
                    message.what = 1;
                    message.arg1 = downloadProgress;
                    handler.sendMessage(message);
                    ToastUtils.show(getApplicationContext(), guideVoices.getTitle() + "已下载完成");
                    break;
                case 3: // 下载失败
                    message = new Message();
                    message.what = 3;
                    message.arg1 = downloadProgress;
                    handler.sendMessage(message);
                    ToastUtils.show(getApplicationContext(), guideVoices.getTitle() + "下载失败");
                    break;
            }
        }
    }
}
