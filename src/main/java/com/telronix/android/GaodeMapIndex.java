/*
 * Full-screen AMap screen where the user centers the map on a spot and confirms it. The activity
 * is the map's location source: activate starts network location updates. Each fix is forwarded to
 * the map, written to MapSettings and persisted through LocationUtils, and a fix arriving while
 * MapSettings.firstFix is true recenters the camera. The listen button sets MapSettings.confirmed
 * and saves the camera center before closing with custom animations, while cancel and back close
 * without saving. Lifecycle calls are forwarded to the MapView, and onPause stops location
 * updates.
 */
package com.telronix.android;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.c.a.a.a;
import com.telronix.android.utils.ApiUrls;
import com.telronix.android.utils.AppState;
import com.telronix.android.utils.AppUtils;
import com.telronix.android.utils.LocationUtils;
import com.telronix.android.utils.MapSettings;

public class GaodeMapIndex extends Activity implements View.OnClickListener,
		AMapLocationListener, LocationSource {

	private MapView mapView;

	private AMap aMap;

	private LocationSource.OnLocationChangedListener locationListener;

	private LocationManagerProxy locationManager;

	private Button cancelButton;

	private Button listenButton;

	private LatLng cameraTarget;

	/**
	 * Zoom used by every moveCamera call.
	 */
	private float defaultZoom = 16;

	EditText searchInput;

	String searchText;

	/**
	 * Needs mapView from onCreate first; the location setup runs only while aMap is still null.
	 */
	private void initViews() {

		cancelButton = (Button) findViewById(R.id.btn_cancle);
		listenButton = (Button) findViewById(R.id.btn_listen);

		cancelButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);

		searchInput = (EditText) findViewById(R.id.et_search);
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Key events from the search field go to a SearchKeyListener bound to this activity.
		searchInput.setOnKeyListener(new SearchKeyListener(this));

		if (aMap == null) {
			aMap = mapView.getMap();
			setupMyLocation();
		}
	}

	/**
	 * Registers this activity as the location source before enabling the my-location layer, so the
	 * map can call activate to start updates.
	 */
	private void setupMyLocation() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gaode_marker));
		myLocationStyle.strokeColor(getResources().getColor(
				R.color.fish_map_cirle_stroke));
		myLocationStyle.radiusFillColor(getResources().getColor(
				R.color.fish_map_cirle_fill));
		myLocationStyle.strokeWidth(1);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
	}

	/**
	 * Finishes through the default back handling, then replaces the transition with
	 * act_skip_no_anim and act_slide_out_from_top.
	 */
	public void closeWithAnimation() {
		super.onBackPressed();
		overridePendingTransition(R.anim.act_skip_no_anim,
				R.anim.act_slide_out_from_top);
	}

	/**
	 * Writes the position to AppState as strings even when aMap is null, then animates to it at
	 * defaultZoom with zero tilt and bearing.
	 */
	public void moveCamera(double lat, double lng) {

		AppState.current().setLat("" + lat);
		AppState.current().setLng("" + lng);

		if (aMap != null) {
			aMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(new CameraPosition(new LatLng(lat, lng),
							defaultZoom, 0, 0)));
		}
	}

	/**
	 * Builds the URL from the city with ApiUrls.searchUrl and hands it, with a SearchCallback
	 * bound to this activity, to a new a instance.
	 */
	public void search(String city) {
		new a().a(ApiUrls.searchUrl(city),
				new SearchCallback(this));
	}

	/**
	 * Throws NumberFormatException if either string is not a number.
	 */
	public void moveCamera(String lat, String lng) {
		moveCamera(Double.parseDouble(lat), Double.parseDouble(lng));
	}

	/**
	 * Keeps the map's listener for onLocationChanged and creates the location manager only when
	 * none exists; updates come from the network provider at most every 5000 ms and 10 m.
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		locationListener = listener;
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationUpdates(
					LocationProviderProxy.AMapNetwork, 5000, 10, this);
		}
	}

	/**
	 * Copies the camera target into MapSettings.centerLat and centerLng for onResume to restore;
	 * nothing is saved when aMap or the target is null.
	 */
	public void saveCameraPosition() {
		if (aMap != null) {
			cameraTarget = aMap.getCameraPosition().target;
			if (cameraTarget != null) {
				MapSettings.centerLat = cameraTarget.latitude;
				MapSettings.centerLng = cameraTarget.longitude;
			}
		}
	}

	/**
	 * Clearing the listener makes onLocationChanged ignore any later fix; nulling the manager lets
	 * the next activate build a fresh one.
	 */
	@Override
	public void deactivate() {
		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	@Override
	public void onBackPressed() {
		closeWithAnimation();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_cancle:
			closeWithAnimation();
			break;

		case R.id.btn_listen:
			// Only this button sets confirmed and saves the center; cancel and back leave
			// MapSettings unchanged.
			MapSettings.confirmed = true;
			saveCameraPosition();
			closeWithAnimation();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_gaode_map);

		mapView = (MapView) findViewById(R.id.map);
		// MapView must get onCreate with the saved state before initViews calls getMap.
		mapView.onCreate(savedInstanceState);
		initViews();
		com.b.a.b.o.a().b(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {

		AppUtils.logDebug("onLocationChanged");

		// A fix is dropped unless the map has activated this source.
		if (locationListener != null && location != null) {

			MapSettings.myLat = location.getLatitude();
			MapSettings.myLng = location.getLongitude();

			locationListener.onLocationChanged(location);

			// Saved as strings so FishApplication.loadLocation can restore them at the next start.
			LocationUtils.writeLatitude(getApplicationContext(),
					location.getLatitude() + "");
			LocationUtils.writeLongitude(getApplicationContext(),
					location.getLongitude() + "");

			// firstFix is a static MapSettings flag, so after one recenter later fixes leave the
			// camera alone until something sets it back to true.
			if (MapSettings.firstFix) {
				MapSettings.firstFix = false;
				moveCamera(location.getLatitude(), location.getLongitude());
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates whenever the screen leaves the foreground.
		deactivate();
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();

		// Restores the last confirmed center only when both stored values are above zero.
		if (MapSettings.centerLat > 0 && MapSettings.centerLng > 0) {
			moveCamera(MapSettings.centerLat, MapSettings.centerLng);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
}
