/*
 * Draws a scenic area's spots as markers on an AMap map, with a ViewPager of spot pages over it.
 * onCreate binds the views and configures the map. readIntentExtras seeds a lat/lng box from the
 * area's centre and requests the spot list. updateBounds widens that box over a spot list, and
 * fitCameraToBounds frames it. Tapping a marker redraws every marker with that one selected and
 * turns the pager to the matching spot. Tapping the map clears the selection. selectedMarker,
 * markers, scenicList and pendingMarkerSelect are the state these handlers share.
 */
package com.telronix.android.act;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.LatLngBounds.Builder;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.adapter.pager.ScenicPagerAdapter;
import com.telronix.android.entity.LocationModel;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.ScenicGuideInfo;
import com.telronix.android.entity.ScenicList;
import com.telronix.android.utils.ApiUrls;
import com.telronix.android.utils.DimenUtils;
import com.telronix.android.utils.ImageOptionsFactory;
import com.telronix.android.utils.RequestSigner;
import com.telronix.android.utils.http.HttpClient;
import com.telronix.android.utils.http.JsonRequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SubScenicMapActivity  extends  BaseActivity implements InfoWindowAdapter, OnInfoWindowClickListener, 
OnMapClickListener, OnMarkerClickListener, LocationSource {

	AMap 						aMap;
	private MapView				mapView;

	private Marker 				selectedMarker;

	Context 					context;

	/**
	 * Id of the area. When it is null or empty, readIntentExtras stops before any request.
	 */
	String 						scenicId = null;

	/**
	 * Running box around the centre and the spots. readIntentExtras seeds it with the centre, and
	 * updateLat and updateLng widen it.
	 */
	double 						maxLat, minLat, maxLng, minLng;

	/**
	 * Corners built from that box by updateBounds. fitCameraToBounds reads them, so they must be
	 * set first.
	 */
	LatLng 						sceneLatLngMin;
	LatLng 						sceneLatLngMax;
	
	ScenicGuideInfo guideInfo;
	RelativeLayout mapContainer;
	private ImageView 			iconView;
	ViewPager viewPager;
	ScenicPagerAdapter pagerAdapter;
	/**
	 * Passed to the pager adapter and searched by onMarkerClick to find a spot's page.
	 */
	List<Scenic> scenicList = new ArrayList<Scenic>();
	private int 				markerLayoutRes = R.layout.view_map_scenic_marker;
	/**
	 * Every marker added by addScenicMarker, in insertion order. refreshMarkers redraws them all.
	 */
	List<Marker> 			markers = new ArrayList<Marker>();
	private LocationModel 		location = new LocationModel();

	/**
	 * True while a marker is selected and the pager is shown. onMapClick clears the selection only
	 * when it is set.
	 */
	private boolean 			pendingMarkerSelect = false;
	private String scenicName = "";

	private void initViews() {
		mapContainer = (RelativeLayout) findViewById(R.id.map_root_layout);
		iconView = (ImageView) findViewById(R.id.guide_icon);
		mapView = (MapView) findViewById(R.id.map);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new ScenicPagerAdapter(getSupportFragmentManager(), scenicList);
		viewPager.setAdapter(pagerAdapter);
		// Keeps three pages on each side of the current one alive and spaces pages 8 dp apart,
		// converted to pixels.
		viewPager.setOffscreenPageLimit(3);
		int pageMargin = DimenUtils.dpToPx(this, 8.0F);
		viewPager.setPageMargin(pageMargin);
	}

	final void readIntentExtras() {
		final Bundle extras = this.getIntent().getExtras();

		if (extras != null) {
			scenicId = extras.getString("EXTRA_SCENIC_ID");
			guideInfo = extras.getParcelable("EXTRA_SCENIC_GUIDE");
			scenicName = extras.getString("EXTRA_SCENIC_NAME");
		}
		
		// A missing or empty name falls back to the generic scenic places title.
		if (scenicName == null || scenicName.isEmpty()) {
			setTitle(getString(R.string.title_scenic_places));
		}else{
			setTitle(scenicName);
		}

		// Without an area id nothing is loaded. This return comes before the location extra is
		// read.
		if (scenicId == null || scenicId.isEmpty()) {
			return;
		}

		location = extras.getParcelable("EXTRA_SCENIC_LOCATION");
		// Longitudes below -170 are replaced with 180, so -175 becomes 180 before the box is
		// seeded.
		if (location.lng < -170.0) {
			location.lng = 180.00;
		}
		// The box starts as the single centre point, so it always contains the centre however many
		// spots are added.
		maxLat = location.lat;
		minLat = location.lat;

		maxLng = location.lng;
		minLng = location.lng;

		loadScenic(scenicId);
	}


	/**
	 * 定位camera到景点范围内 
	 */
	final void fitCameraToBounds() {

		// The builder yields the smallest box holding both stored corners and the centre.
		// moveCamera then jumps to it without animation, with 100 px of padding.
		Builder bounds = new LatLngBounds.Builder(); //取值计算边界的最大最小值
		bounds.include(sceneLatLngMin);
		bounds.include(sceneLatLngMax);
		bounds.include(new LatLng(location.lat, location.lng)); //加入中心点数据
		LatLngBounds bound = bounds.build();
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bound, 100);
		aMap.moveCamera(cameraUpdate);

	}

	public void loadScenic(String scenicId) {
		String url = ApiUrls.getScenicUrl(scenicId);
		JsonRequestParams params = new JsonRequestParams();
		// Parameters are signed for this URL before the GET. ScenicListCallback receives the reply
		// parsed as a ScenicList.
		RequestSigner.sign(url, params);
		HttpClient.get(url, params, new ScenicListCallback(this, ScenicList.class));
	}

	/**
	 * 根据景点列表计算地图边界
	 * @param list
	 */
	private void updateBounds(ScenicList list) {
		// Each spot widens the box. For a centre at lat 30 with spots at 30.2 and 29.9, minLat
		// ends at 29.9 and maxLat at 30.2. An empty list leaves both corners at the centre.
		for (Scenic scenic : list.items) {
			updateLat(scenic.location.lat);
			updateLng(scenic.location.lng);
		}
		sceneLatLngMin = new LatLng(minLat, minLng);
		sceneLatLngMax = new LatLng(maxLat, maxLng);
	}

	/**
	 * 更新纬度范围
	 * @param lat
	 */
	private void updateLat(double lat) {
		// A value inside the range or on an edge changes nothing.
		if (lat > maxLat) {
			maxLat = lat;
		}
		if (lat < minLat) {
			minLat = lat;
		}
	}

	/**
	 * 更新经度范围
	 * @param lng
	 */
	private void updateLng(double lng) {
		if (lng > maxLng) {
			maxLng = lng;
		}
		if (lng < minLng) {
			minLng = lng;
		}
	}

	/**
	 * 选中Marker
	 * @param marker
	 */
	private void refreshMarkers(Marker marker){
		// Each marker gets a freshly inflated view. The one equal to the argument shows the
		// selected icon and cover; the rest show the normal cover with the selected cover hidden.
		// Passing null matches none, so all are drawn unselected and selectedMarker is left
		// unchanged.
		for (Marker m: markers) {
			if (m.equals(marker)) {
				Scenic scenic = (Scenic)m.getObject();
				View view = LayoutInflater.from(this).inflate(markerLayoutRes, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.cover_sel_icon);
				ImageView coverIv = (ImageView) view.findViewById(R.id.cover_sel);
				coverIv.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.VISIBLE);
				// The image goes into the inflated view, and ScenicImageCallback gets that view
				// together with the marker.
				loadMarkerImage(scenic.cover.getX320(), view, imageView, m);
				selectedMarker = marker;
			}else {
				Scenic scenic = (Scenic)m.getObject();
				View view = LayoutInflater.from(this).inflate(markerLayoutRes, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.cover_nor);
				imageView.setVisibility(View.VISIBLE);
				ImageView coverIv = (ImageView) view.findViewById(R.id.cover_sel);
				coverIv.setVisibility(View.INVISIBLE);
				loadMarkerImage(scenic.cover.getX320(), view, imageView, m);
			}
		}
	}


	/**
	 * 添加景点至Markers
	 * @param scenic
	 */
	private void addScenicMarker(Scenic scenic) {
		// Inflates the layout twice. view becomes the marker icon at once, before any image is
		// loaded. view1 is put in the unselected state and handed with the marker to the image
		// load.
		final View view = LayoutInflater.from(this).inflate(markerLayoutRes, null);
		final View view1 = LayoutInflater.from(this).inflate(markerLayoutRes, null);
		final ImageView imageView = (ImageView) view1.findViewById(R.id.cover_nor);
		final ImageView coverIv = (ImageView) view1.findViewById(R.id.cover_sel);
		imageView.setVisibility(View.VISIBLE);
		coverIv.setVisibility(View.INVISIBLE);
		// The marker joins markers before its image load starts, so refreshMarkers can already
		// reach it.
		Marker marker = createMarker(scenic, view);				
		markers.add(marker);
		loadMarkerImage(scenic.cover.getX320(), view1, imageView, marker);
	}

	private Marker createMarker(Scenic scenic, View view) {
		LocationModel poi = new LocationModel(scenic.location.lat, scenic.location.lng);
		return addMarker(scenic, view, poi,8);
	}

	private Marker addMarker(Object data, View view, LocationModel poi, int index) {
		// A null position adds nothing and yields null. createMarker always passes a new
		// LocationModel.
		if (poi == null) {
			return null;
		}
		LatLng latLng = new LatLng(poi.lat, poi.lng);
		MarkerOptions options = new MarkerOptions();
		options.position(latLng);
		Marker marker = aMap.addMarker(options);
		marker.setVisible(true);
		// The icon is a bitmap made from the view at this moment. setObject stores the spot so
		// click handlers can cast it back, and the 0.5 anchor centres the icon on the point.
		marker.setIcon(BitmapDescriptorFactory.fromView(view));			
		marker.setObject(data);
		marker.setZIndex(index);
		marker.setAnchor(0.5f, 0.5f);
		return marker;
	}

	private void loadMarkerImage(String coverUrl, final View view, final ImageView imageView, final Marker marker) {
		// An empty cover URL is replaced by a fixed default image URL. profile_default is the
		// placeholder while the image loads.
		final String headImagePath = coverUrl.isEmpty() ? "http://images.example/img_defult.png": coverUrl;
		DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.profile_default);
		ImageLoader.getInstance().displayImage(headImagePath, imageView, options, new ScenicImageCallback(SubScenicMapActivity.this, marker, view));
	}

	private boolean isVisibleOnMap(LatLng latLng) {
		VisibleRegion region = aMap.getProjection().getVisibleRegion();
		LatLngBounds bounds = region.latLngBounds;
		return bounds.contains(latLng);
	}
	
	final void setupGuideIcon() {
		// The page listener is added in every case. The icon and the container click are set only
		// when the guide info has an icon.
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
		if (guideInfo != null && guideInfo.getIcon() != null) {
			ImageLoader.getInstance().displayImage(guideInfo.getIcon().getSource(), iconView, new IconLoadListener(this));
			mapContainer.setOnClickListener(new IconClickListener(this));
		}
	}
	
	@Override
	public void onMapClick(LatLng arg0) {
		// Clears the selection. Since no marker matches, every spot is
		// redrawn as unselected.
		if (pendingMarkerSelect) {
			selectedMarker = null;
			refreshMarkers(selectedMarker);
			viewPager.setVisibility(View.GONE);
			// Resetting the flag makes further map taps do nothing until another marker is
			// selected.
			pendingMarkerSelect = false;
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Markers without an attached spot are ignored, and tapping the selected marker again
		// changes nothing.
		if (marker != null && marker.getObject() != null) {
			if (!marker.equals(selectedMarker)) {
				refreshMarkers(marker);
				Scenic scenic = (Scenic) marker.getObject();
				int position = scenicList.indexOf(scenic);
				// The page is offset by the list size times 100 and set without smooth scrolling.
				// With 5 spots, spot 2 maps to page 502, which is still 2 modulo 5.
				viewPager.setCurrentItem(position + scenicList.size() * 100, false);
				viewPager.setVisibility(View.VISIBLE);
				pendingMarkerSelect = true;
			}
		}
		// Returning true consumes every marker tap, ignored ones included, so the map's own marker
		// handling does not run.
		return true;
	}

	@Override
	public void onInfoWindowClick(Marker arg0) {

	}

	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
	}

	@Override
	public void deactivate() {

	}
	/**
	 * 设置地图
	 */
	public void setupMap(){

		// The activity serves the map as location source, info window adapter and click listener.
		// The camera then animates to zoom 20, and MapAnimateCallback is told when that animation
		// finishes or is cancelled.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setMyLocationEnabled(false);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnMarkerClickListener(this);
		aMap.animateCamera(CameraUpdateFactory.zoomTo(20), new MapAnimateCallback(SubScenicMapActivity.this));
		aMap.setOnMapClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenic_map);
		setTitle("");
		context = this;
		initViews();

		// mapView.onCreate has to run before getMap and setupMap use the map.
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
			setupMap();
		}
	}

	/**
	 * Invoke onDestroy() method to destroy the mapView
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * Invoke onResume() method to start up the mapView
	 */
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * Invoke onPause() method to pause the mapView
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * Invoke onSaveInstanceState(Bundle outState) to save the map's states
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

}
