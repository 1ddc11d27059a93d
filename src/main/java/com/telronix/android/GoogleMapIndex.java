/*
 * Shows a map screen where the user can move the map, search by keyword, and then cancel or
 * confirm a location. onCreate inflates the layout and adds a new SupportMapFragment, but the map
 * object is fetched later by setupMap, which onWindowFocusChanged calls while googleMap is still
 * null. moveMapTo and animateMapTo dereference googleMap, so they need setupMap to have obtained a
 * map first. The zoom level is read from MapSettings, and confirming writes the camera target and
 * listenRequested back to MapSettings before the screen closes.
 */
package com.telronix.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.c.a.a.a;
import com.common.android.util.ActivityStack;
import com.telronix.android.util.ApiUrls;
import com.telronix.android.util.MapSettings;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * 
 * @描述: 地图界面
 */
public class GoogleMapIndex extends FragmentActivity implements
		OnClickListener {

	/**
	 * Created in initViews; setupMap reads it to obtain the map.
	 */
	private SupportMapFragment mapFragment;
	private GoogleMap googleMap;
	/**
	 * Written only by saveLastLocation, from the camera target at the moment the user confirms.
	 */
	private LatLng lastLatLng;
	/**
	 * Default of 16, replaced in onCreate by MapSettings.zoomLevel; both camera methods build
	 * their position with it.
	 */
	private float zoomLevel = 16;

	/* UI */
	private Button cancelButton;
	private Button listenButton;
	EditText searchEdit;

	String searchText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set root view
		setContentView(R.layout.layout_google_map);

		zoomLevel = MapSettings.zoomLevel;

		initViews();

		ActivityStack.getInstance().push(this);
	}

	private void initViews() {
		cancelButton = (Button) findViewById(R.id.btn_cancle);
		listenButton = (Button) findViewById(R.id.btn_listen);

		cancelButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);

		// placed the map fragment
		mapFragment = SupportMapFragment.newInstance();
		// The fragment is placed in layout_map_container, but its map is not read here; setupMap
		// reads it once the window has focus.
		getSupportFragmentManager().a().a(R.id.layout_map_container, mapFragment)
				.a();

		// bind event to the search button
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// IME_ACTION_SEARCH only changes the keyboard's action key; key presses are handled by
		// SearchKeyListener, which receives this activity.
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
	}

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 移动地图位置
	 * @参数：@param lat 纬度
	 * @参数：@param lng 经度
	 * @返回：void
	 */
	public void moveMapTo(double lat, double lng) {
		// Centres the camera on the point at the current zoomLevel, e.g. (31.2, 121.5) at zoom 16;
		// googleMap must already be set by setupMap.
		googleMap.b(CameraUpdateFactory.newCameraPosition(
				CameraPosition.fromLatLngZoom(new LatLng(lat, lng),
						zoomLevel)));
	}

	/**
	 * 
	 * @描述: 移动地图位置
	 * @参数：@param latText
	 * @参数：@param lngText
	 * @返回：void
	 */
	public void moveMapToText(String latText, String lngText) {
		// Both strings must parse as doubles: "31.2" and "121.5" become moveMapTo(31.2, 121.5),
		// while non-numeric text throws NumberFormatException before the map is touched.
		double lat = Double.parseDouble(latText);
		double lng = Double.parseDouble(lngText);
		moveMapTo(lat, lng);
	}

	/**
	 * 
	 * 动画地变化到指定位置
	 * 
	 * @param lat
	 * @param lng
	 */
	public void animateMapTo(double lat, double lng) {
		// Builds the same camera position as moveMapTo but passes it to a different map call;
		// setupMap uses this method to return to the saved location.
		googleMap.a(CameraUpdateFactory.newCameraPosition(
				CameraPosition.fromLatLngZoom(new LatLng(lat, lng),
						zoomLevel)));
	}

	public void searchLocation(String keyword) {
		// Nothing is returned: a new client sends the keyword URL from ApiUrls, and results arrive
		// through a SearchResponseHandler bound to this activity.
		a client = new a();
		String url = ApiUrls.getSearchUrl(keyword);
		client.a(url, new SearchResponseHandler(this));
	}

	public void closeWithAnim() {
		// Calls super.onBackPressed directly because this class overrides onBackPressed to call
		// closeWithAnim, and calling the override would recurse.
		super.onBackPressed();
		overridePendingTransition(R.anim.act_skip_no_anim,
				R.anim.act_slide_out_from_top);
	}

	public void saveLastLocation() {
		// With no map set up, MapSettings keeps whatever coordinates it already held.
		if (googleMap != null) {
			lastLatLng = googleMap.getCameraPosition().target;

			if (lastLatLng != null) {
				// Latitude and longitude are written together, so MapSettings holds one point
				// taken from a single camera read.
				MapSettings.lastLatitude = lastLatLng.latitude;
				MapSettings.lastLongitude = lastLatLng.longitude;
			}
		}
	}

	// hook up the map
	public void setupMap() {
		// getMap can return null while the map is not ready; googleMap then stays null and the
		// next focus gain tries again.
		if (mapFragment != null) {
			googleMap = mapFragment.getMap();

			if (googleMap != null) {

				// set map type to normal
				googleMap.setMapType(1);

				googleMap.a(true);

				// if the last selected position exists, move to it
				if (MapSettings.lastLatitude > 0
						&& MapSettings.lastLongitude > 0) {
					// Restored only when both stored values are above zero, e.g. (31.2, 121.5) is
					// animated to, while (0, 0) or any negative coordinate is not.
					animateMapTo(MapSettings.lastLatitude,
							MapSettings.lastLongitude);
				}

				// The camera and click listeners are bound to this activity and registered only in
				// this branch, once a map was obtained.
				googleMap
						.a(new MapCameraListener(this));

				googleMap.a(new MapClickListener(this));
			}
		}
	}

	// ---------------------------------------------------------------------------

	// back
	@Override
	public void onBackPressed() {
		// Routes the back key through closeWithAnim so that back and Cancel close the screen with
		// the same exit animation.
		closeWithAnim();
	};

	// onClick event
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			closeWithAnim();
			break;
		case R.id.btn_listen:
			// The flag is set and the camera target saved before closing, so code reading
			// MapSettings after this screen finishes sees both; Cancel changes neither.
			MapSettings.listenRequested = true;
			saveLastLocation();
			closeWithAnim();
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus && googleMap == null) {
			// This runs when focus returns only until the map is available, so the map is fetched
			// and its listeners are registered once.
			setupMap();
		}
	}
}
