/*
 * Shows a scenic area's sub-spots as image markers on an AMap map, with a pager of spot cards
 * below. onCreate binds the views and sets up the map, and the map's first zoom animation triggers
 * reading the intent extras. Those extras seed a bounding box with the area's location and start
 * an HTTP fetch of the spots. A successful response adds one marker per spot, widens the box,
 * fills scenicList, which stays index-aligned with markerList, and fits the camera. Tapping a
 * marker highlights it and scrolls the pager to its card, swiping the pager highlights the
 * matching marker, and tapping the map clears the highlight and hides the pager.
 */
package com.telronix.android.modules.scenic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.entity.LocationModel;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.ScenicGuideInfo;
import com.telronix.android.entity.ScenicList;
import com.telronix.android.modules.guide.GuideListActivity;
import com.telronix.android.modules.scenic.adapter.ChildrenScenicPagerAdapter;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.Logs;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:
 * 景区地图页面
 * </p>
 */
public class SubScenicMapActivity extends BaseActivity implements
        LocationSource,
        AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter,
        AMap.OnMarkerClickListener,
        AMap.OnMapClickListener {
    /**
     * Intent extra keys read in getIntentExtras: the location extra is a parcelable LocationModel
     * and the guide extra a parcelable ScenicGuideInfo.
     */
    public static final String EXTRA_SCENIC_LOCATION = "EXTRA_SCENIC_LOCATION";
    public static final String EXTRA_SCENIC_ID = "EXTRA_SCENIC_ID";
    public static final String EXTRA_SCENIC_GUIDE = "EXTRA_SCENIC_GUIDE";
    public static final String EXTRA_SCENIC_NAME = "EXTRA_SCENIC_NAME";
    //引导语
    private ScenicGuideInfo scenicGuideInfo;
    /**
     * Stays null when the intent has no extras, in which case nothing is fetched and the map shows
     * no markers.
     */
    private String scenicId = null;
    private Context mContext;
    private AMap aMap;
    private MapView mapView;
    private RelativeLayout rlScenicGuide;
    private ImageView ivGuideIcon;
    private ViewPager mViewPager;
    private ChildrenScenicPagerAdapter childrenScenicPagerAdapter;
    /**
     * Spots shown by the pager, filled only in onSuccess; index i here matches marker i in
     * markerList because both are appended in the response's item order.
     */
    private List<Scenic> scenicList = new ArrayList<>();
    /**
     * Layout inflated for every marker icon; its iv_cover, iv_covers and iv_cover_bg views are
     * toggled to give the normal or highlighted look.
     */
    private int resId = R.layout.item_index_map_marker_middle;
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Location of the whole area, replaced from the intent extra; it seeds the bounding box and is
     * the camera fallback in animate.
     */
    private LocationModel locationModel = new LocationModel();
    /**
     * Marker currently highlighted, or, after a map tap, the removed temporary marker, which no
     * spot marker equals, so any spot can then be tapped again.
     */
    private Marker isclickedMarker;
    //判断是否点击过
    private boolean isclick = false;
    private String scenicName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_scenic_map);
        setTitle("");
        mContext = this;
        // initView must run before mapView.onCreate because it is where mapView is looked up, and
        // the MapView must receive onCreate before getMap is used.
        initView();
        mapView.onCreate(savedInstanceState);
        // initGaodeMap starts the zoom animation whose callback goes on to load all the data.
        if (aMap == null) {
            aMap = mapView.getMap();
            initGaodeMap();
        }
    }

    private void initViewData() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // 0 is ViewPager.SCROLL_STATE_IDLE, so the marker is synced only once a swipe
                // settles. The size check avoids a modulo by zero before data arrives. With 4
                // spots, item 402 maps to spot 2, matching the size*100+position jump in
                // onMarkerClick.
                if (i == 0) {
                    int num = mViewPager.getCurrentItem();
                    if (scenicList.size() != 0) {
                        num = num % scenicList.size();
                        changeMarker(markerList.get(num));
                        LatLng latLng = new LatLng(scenicList.get(num).location.lat,
                                scenicList.get(num).location.lng);
                        // The camera recentres only when the spot is off screen, keeping the
                        // current zoom.
                        if (!checkInScreen(latLng)) {
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        }
                    }
                }
            }
        });
        // The guide panel is wired only when guide info with an icon was passed, and it is made
        // visible only after the icon finishes loading, so a failed load leaves its visibility as
        // it was.
        if (scenicGuideInfo != null && scenicGuideInfo.getIcon() != null) {
            ImageLoader.getInstance().displayImage(scenicGuideInfo.getIcon().getSource(), ivGuideIcon
                    , new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    rlScenicGuide.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            rlScenicGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scenicGuideInfo != null) {
                        String scenicId = SubScenicMapActivity.this.scenicId;
                        Bundle bundle = new Bundle();
                        // GuideListActivity receives the activity's scenic id under the key
                        // SCENIC_ID.
                        bundle.putString("SCENIC_ID", scenicId);
                        SkipUtils.skipToActivity(mContext, GuideListActivity.class, bundle);
                    }
                }
            });
        }
    }


    private void initView() {
        rlScenicGuide = (RelativeLayout) findViewById(R.id.rl_scenic_guide);
        ivGuideIcon = (ImageView) findViewById(R.id.iv_guide_icon);
        mapView = (MapView) findViewById(R.id.map);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter is created over scenicList while it is still empty; onSuccess appends to
        // that list and then calls notifyDataSetChanged.
        childrenScenicPagerAdapter =
                new ChildrenScenicPagerAdapter(getSupportFragmentManager(), scenicList);
        mViewPager.setAdapter(childrenScenicPagerAdapter);
        mViewPager.setOffscreenPageLimit(3);//设置缓存的页面
        // 8 dp converted to pixels for the gap between pager pages.
        int pageMargin = DisplayUtils.dip2px(this, 8.0F);
        mViewPager.setPageMargin(pageMargin);
    }

    private void getIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            scenicId = bundle.getString(EXTRA_SCENIC_ID);
            scenicGuideInfo = bundle.getParcelable(EXTRA_SCENIC_GUIDE);
            scenicName = bundle.getString(EXTRA_SCENIC_NAME, "");
        }
        // The title stays empty from onCreate until here, then becomes the area name or, without
        // one, the back-label string.
        if (scenicName.isEmpty()) {
            setTitle(getString(R.string.back));
        } else {
            setTitle(scenicName);
        }


        if (scenicId != null && !scenicId.isEmpty()) {
            // bundle is non-null here, since scenicId can only have been set from it. A longitude
            // below -170 is replaced by 180 (e.g. -175 becomes 180) before seeding all four box
            // edges, so the area's own point always lies inside the box.
            locationModel = bundle.getParcelable(EXTRA_SCENIC_LOCATION);
            if (locationModel.lng < -170) {
                locationModel.lng = 180;
            }
            northLat = locationModel.lat;
            southLat = locationModel.lat;
            eastLng = locationModel.lng;
            westLng = locationModel.lng;
            getSubScenics(scenicId);
        }
    }


    /**
     * 获取景区
     *
     * @param scenicId 景区ID
     */
    public void getSubScenics(String scenicId) {
        String url = ApiBuilderNew.getApiSubScenic(scenicId);
        final FRequestParams params = new FRequestParams();
        Logs.i(url, params);
        // Only onSuccess updates the screen; onFinish does nothing.
        FHttpClient.get(url, params, new JsonResponseHandler<ScenicList>(ScenicList.class) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ScenicList scenicList) {
                // The parameter shadows the field, which is why the field is reached through
                // SubScenicMapActivity.this. Bounds and markers are built only for a non-empty
                // item list; otherwise southwest stays null and animate falls back to the area
                // location.
                if (scenicList != null) {
                    if (scenicList.getItems() != null && scenicList.getItems().size() != 0) {
                        getLatlng(scenicList);
                        for (int i = 0; i < scenicList.getItems().size(); i++) {
                            addMarker(scenicList.getItems().get(i));
                        }
                    }
                }
                if (scenicList != null && scenicList.getItems() != null) {
                    SubScenicMapActivity.this.scenicList.addAll(scenicList.getItems());
                }
                // These three calls run even for an empty or null response, so the pager listener
                // is still attached and the camera still moves.
                childrenScenicPagerAdapter.notifyDataSetChanged();
                initViewData();
                animate();

            }

        });
    }

    /**
     * Bounding box of the area and its spots, seeded in getIntentExtras with the area location and
     * widened in getLatlng.
     */
    double northLat;
    double westLng;
    double southLat;
    double eastLng;
    /**
     * Corners of that box; they stay null until a response with items arrives.
     */
    LatLng southwest;
    LatLng northeast;

    /**
     * Example: seed (30.0, 120.0) with spots at (30.2, 119.9) and (29.9, 120.1) gives southwest
     * (29.9, 119.9) and northeast (30.2, 120.1).
     */
    private void getLatlng(ScenicList scenicList) {
        for (Scenic s : scenicList.getItems()) {
            compareLat(s.location.lat);
            compareLng(s.location.lng);
        }
        southwest = new LatLng(southLat, westLng);
        northeast = new LatLng(northLat, eastLng);
    }

    /**
     * Each edge only moves outward, so repeated calls can never shrink the box; compareLat works
     * the same way.
     */
    private void compareLng(double lng) {
        if (lng > eastLng) {
            eastLng = lng;
        }
        if (lng < westLng) {
            westLng = lng;
        }
    }

    private void compareLat(double lat) {
        if (lat > northLat) {
            northLat = lat;
        }
        if (lat < southLat) {
            southLat = lat;
        }
    }

    /**
     * 往地图中添加标签
     */
    private void addMarker(final Scenic children) {
        // Two views are inflated. itemView, left as the layout defines it, gives the marker an
        // icon at once. itemView1, with the cover shown and the background hidden, replaces that
        // icon once the cover image loads.
        final View itemView = LayoutInflater.from(this).inflate(resId, null);
        View itemView1 = LayoutInflater.from(this).inflate(resId, null);
        ImageView iv_cover = (ImageView) itemView1.findViewById(R.id.iv_cover);
        ImageView iv_coverbg = (ImageView) itemView1.findViewById(R.id.iv_cover_bg);
        iv_cover.setVisibility(View.VISIBLE);
        iv_coverbg.setVisibility(View.INVISIBLE);
        final Marker marker = buildMarker(children, itemView);
        // Appended in response order, keeping markerList index-aligned with scenicList.
        markerList.add(marker);
        String imgUrl = children.cover.getX320();
        getMarkerImg(imgUrl, itemView1, iv_cover, marker);

    }


    private Marker buildMarker(Scenic children, View view) {
        LocationModel location;
        location = new LocationModel(children.location.lat, children.location.lng);
        Marker marker = createMarker(children, view, location, 8);
        return marker;
    }

    /**
     * Returns null only for a null location, which buildMarker never passes. The view is drawn
     * into the icon when setIcon runs, so later changes to it appear only when setIcon is called
     * again, as getMarkerImg does.
     */
    private Marker createMarker(Object object, View view, LocationModel location, int zIndex) {
        Marker marker;
        if (location == null) {
            marker = null;
        } else {
            LatLng latLng = new LatLng(location.lat, location.lng);
            MarkerOptions otMarker = new MarkerOptions();
            otMarker.position(latLng);
            marker = aMap.addMarker(otMarker);
            marker.setVisible(true);
            marker.setIcon(BitmapDescriptorFactory.fromView(view));
            // The stored Scenic is what onMarkerClick and changeMarker read back, and the 0.5/0.5
            // anchor centres the icon on the spot's point.
            marker.setObject(object);
            marker.setZIndex(zIndex);
            marker.setAnchor(0.5f, 0.5f);
        }
        return marker;
    }

    /**
     * 缩放比例
     */
    private void animate() {
        // Without spot bounds, both corners become the area location. The area point is always
        // included, so the frame holds it as well as the spots, with 100 px of padding.
        if (southwest == null || northeast == null) {
            southwest = northeast = new LatLng(locationModel.lat, locationModel.lng);
        }
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(southwest)
                .include(northeast)
                .include(new LatLng(locationModel.lat, locationModel.lng))
                .build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }


    /**
     * The location-source hooks are empty and the my-location layer is disabled in initGaodeMap,
     * so no location updates are delivered.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }


    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Both adapter methods return null, supplying no custom info-window view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    private void getMarkerImg(String imgUrl, final View itemView, ImageView iv_cover, final
    Marker marker) {
        // An empty URL is swapped for a fixed default image URL. iv_cover receives the bitmap, and
        // only onLoadingComplete redraws itemView into the marker icon, so on failure or cancel
        // the marker keeps its previous icon.
        imgUrl = imgUrl.isEmpty() ? "http://images.example" +
                "/img_defult.png" : imgUrl;
        final DisplayImageOptions options = ImageLoaderUtils.createOptions(R.drawable
                .transparent_bg);
        ImageLoader.getInstance().displayImage(imgUrl, iv_cover, options,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (marker != null) {
                            marker.setIcon(BitmapDescriptorFactory.fromView
                                    (itemView));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
    }

    public void initGaodeMap() {
        /**设置高德地图*/
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //去掉小方块
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 然后可以选择是否开启蓝点模式
        aMap.setMyLocationEnabled(false);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMarkerClickListener(this);
        //设置地图显示倍数
        aMap.animateCamera(CameraUpdateFactory.zoomTo(20), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // Extras are read only after the zoom animation finishes. If the animation is
                // cancelled, onCancel reads them instead.
                getIntentExtras();
            }

            @Override
            public void onCancel() {
                getIntentExtras();
            }
        });
        //添加点击事件
        aMap.setOnMapClickListener(this);
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // A throwaway marker is added and passed to changeMarker. Because it matches no list
        // entry, every spot gets its normal look, and removing it afterwards leaves
        // isclickedMarker pointing at a marker that no spot equals.
        if (isclick) {
            MarkerOptions markerOptions = new MarkerOptions();
            isclickedMarker = aMap.addMarker(markerOptions);
            changeMarker(isclickedMarker);
            isclickedMarker.remove();
            mViewPager.setVisibility(View.GONE);
            isclick = false;
        }
    }

    /**
     * The MapView's lifecycle calls are forwarded from the matching activity callbacks here and
     * below, which AMap's MapView requires in order to render, pause and release its resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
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
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers with no stored Scenic, and the marker already highlighted, are ignored. indexOf
        // relies on Scenic equality to find the card, and the jump happens without smooth
        // scrolling, e.g. 5 spots and position 3 give item 503. Returning true marks the tap as
        // handled here.
        if (marker != null && marker.getObject() != null) {
            if (!marker.equals(isclickedMarker)) {
                changeMarker(marker);
                Scenic scenic = (Scenic) marker.getObject();
                int position = scenicList.indexOf(scenic);
                mViewPager.setCurrentItem(scenicList.size() * 100 + position, false);//跳到某个位置
                mViewPager.setVisibility(View.VISIBLE);
                isclick = true;
            }
        }

        return true;
    }

    /**
     * Every marker's icon is rebuilt from a fresh view on each call. The match shows iv_covers and
     * the iv_cover_bg background and becomes isclickedMarker; all others show iv_cover and hide
     * the background, which INVISIBLE keeps in the layout. Icons change only as each cover image
     * finishes loading.
     */
    private void changeMarker(Marker marker) {
        for (Marker marker1 : markerList) {
            if (marker1.equals(marker)) {
                Scenic scenicChild = (Scenic) marker1.getObject();
                View itemView0 = LayoutInflater.from(this).inflate(resId, null);
                ImageView iv_covers = (ImageView) itemView0.findViewById(R.id.iv_covers);
                ImageView iv_covers1 = (ImageView) itemView0.findViewById(R.id.iv_cover_bg);
                iv_covers1.setVisibility(View.VISIBLE);
                iv_covers.setVisibility(View.VISIBLE);
                getMarkerImg(scenicChild.cover.getX320(), itemView0, iv_covers, marker1);
                isclickedMarker = marker;
            } else {
                Scenic scenicChild = (Scenic) marker1.getObject();
                View itemView0 = LayoutInflater.from(this).inflate(resId, null);
                ImageView iv_cover = (ImageView) itemView0.findViewById(R.id.iv_cover);
                iv_cover.setVisibility(View.VISIBLE);
                ImageView iv_coverbg = (ImageView) itemView0.findViewById(R.id.iv_cover_bg);
                iv_coverbg.setVisibility(View.INVISIBLE);
                getMarkerImg(scenicChild.cover.getX320(), itemView0, iv_cover, marker1);
            }
        }
    }

    /**
     * Tests against the map's current visible region, so the answer depends on where the camera is
     * at call time.
     */
    private boolean checkInScreen(LatLng latLng) {
        VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
        LatLngBounds latLngBounds = visibleRegion.latLngBounds;

        boolean isContain = latLngBounds.contains(latLng);
        return isContain;
    }
}
