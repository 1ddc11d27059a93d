/*
 * Lets the user pick a point on an AMap view and hands it back through the static
 * AppState.searchLat and searchLng. The map shows the device position with this class acting as
 * its LocationSource. A search box sends typed text to a geocode request, and moveCameraTo can
 * recenter on a result. The right button saves the camera centre and finishes with a slide
 * animation. A 0.0 pair means no saved point: then the first location fix recenters on the device,
 * and otherwise onResume recenters on the saved point. The MapView needs each lifecycle call
 * forwarded, starting with onCreate before initViews reads its map.
 */
package com.telronix.android;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.telronix.android.e.ApiUrls;
import com.telronix.android.e.AppState;
import com.telronix.android.e.AppUtils;
import com.network.http.request.HttpRequester;
import com.toolkit.android.util.ActivityStack;

public class SearchGaodeMap extends Activity implements
		View.OnClickListener, AMapLocationListener, LocationSource {
	
	private MapView mapView;
	private TextView confirmButton;
	RelativeLayout searchBar;
	private ImageView backButton;
	
	EditText searchInput;
	String searchKeyword;
	private LatLng selectedLatLng;
	private AMap aMap;
	private OnLocationChangedListener locationListener;
	private LocationManagerProxy locationManager;
	
	private void initViews() {
		searchBar = (RelativeLayout) findViewById(R.id.layout_search_action);
		searchBar.setVisibility(View.VISIBLE);
		
		searchInput = (EditText) findViewById(R.id.et_search);
		searchInput.setVisibility(View.VISIBLE);
		
		backButton = (ImageView) findViewById(R.id.btn_action_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.btn_nav_back);
		
		confirmButton = (TextView) findViewById(R.id.btn_txt_right);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(this);
		
		// aMap is fetched only once; onCreate must have set mapView first, and the location style
		// is applied only on that first fetch.
		if (aMap == null) {
			aMap = mapView.getMap();
			setupMyLocation();
		}

		// search
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Key events from the search box go to GaodeSearchKeyListener, which is given this
		// activity.
		searchInput.setOnKeyListener(new GaodeSearchKeyListener(this));
	}
	
	private void setupMyLocation() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gaode_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(getResources().getColor(R.color.fish_map_cirle_stroke));// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(getResources().getColor(R.color.fish_map_cirle_fill));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的样式
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
	}
	
	/**
	 * Calls Activity.onBackPressed directly, so the override below is bypassed and does not
	 * recurse; the transition slides in from the left and out to the right.
	 */
	public void finishWithAnimation() {
		super.onBackPressed();
		overridePendingTransition(R.anim.act_slide_in_from_left, R.anim.act_slide_out_from_right);
	}
	
	public void moveCamera(double latitude, double longitude) {
		// Animates to the point at zoom 15 with tilt and bearing 0.
		aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 15f, 0f, 0f)));
	}

	public void geocodeAddress(String address) {
		HttpRequester httpClient = new HttpRequester();
		// The geocode URL is built from the raw address; GaodeGeocodeCallback handles the response
		// with this activity.
		httpClient.get(ApiUrls.geocodeUrl(address),
				new GaodeGeocodeCallback(this));
	}

	public void moveCameraTo(String lat, String lng) {
		// Double.parseDouble throws NumberFormatException on non-numeric text and
		// NullPointerException on null.
		moveCamera(Double.parseDouble(lat), Double.parseDouble(lng));
	}

	/**
	 * The empty bodies here and in the provider callbacks below only satisfy the listener
	 * interface; only AMapLocation fixes are handled.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}
	
	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		AppUtils.log("onLocationChanged");
		// Null fixes, and fixes that arrive after deactivate cleared the listener, are dropped.
		if (locationListener != null && amapLocation != null) {
			locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点
			// A fix recenters the map only when no point is saved (both 0.0), so later updates do
			// not pull the camera away from a saved point.
			if(AppState.searchLat==0.0&&AppState.searchLng==0.0){
				moveCamera(amapLocation.getLatitude(), amapLocation.getLongitude());
			}
		}
	}
	

	@Override
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;
		// The manager is created once per activation; a second activate call only replaces the
		// listener.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// Updates are requested with 5000 and 10 as the time and distance limits and are
			// reported to this activity.
			locationManager.requestLocationUpdates(
					"", 5000, 10, this);
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		// Setting it to null lets the next activate build a new manager instead of reusing the
		// destroyed one.
		locationManager = null;
	}
	
	@Override
	public void onBackPressed() {
		finishWithAnimation();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_action_left:
			finishWithAnimation();
			break;
		case R.id.btn_txt_right:
			if (aMap != null) {
				// Saves the camera centre, not the device fix. With aMap null the tap does nothing
				// and the screen stays open.
				selectedLatLng = aMap.getCameraPosition().target;
				if (selectedLatLng != null) {
					AppState.searchLat = selectedLatLng.latitude;
					AppState.searchLng = selectedLatLng.longitude;
				}
				finishWithAnimation();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_gaode_map);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		initViews();
		ActivityStack.getInstance().add(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mapView!=null){
			mapView.onDestroy();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates while the screen is paused.
		deactivate();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Recenters on a saved point at every resume: searchLat 31.2 and searchLng 121.5 move the
		// camera there at zoom 15, while 0.0 in either one skips the move.
		if(AppState.searchLat!=0.0&&AppState.searchLng!=0.0){
			moveCamera(AppState.searchLat, AppState.searchLng);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(mapView!=null){
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
}
