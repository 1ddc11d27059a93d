/*
 * Screen that shows the footprint voices in AppState.footList as Google map markers, or as a
 * FootMapFragment list for any other map type. In map mode initMapFragment creates the map
 * fragment, and every window focus gain runs setupMap. setupMap registers this activity for the
 * map's three listener interfaces and adds one marker per list entry. Each marker carries its list
 * index as a string. b resolves that index to a voice stored in selectedVoice and fills one reused
 * view, and a then opens Play with that voice set in AppState.
 */
package com.telronix.android;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.utils.AppConfig;
import com.telronix.android.utils.AppState;
import com.telronix.android.utils.AppUtils;
import com.telronix.android.utils.Navigator;
import com.telronix.android.types.MapType;
import com.telronix.android.fragment.FootMapFragment;
import com.telronix.android.model.VoiceModel;
import com.google.android.gms.maps.b;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.i;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class FootMap extends BaseActivity implements i,
		com.google.android.gms.maps.k, com.google.android.gms.maps.l {

	private com.google.android.gms.maps.r mapFragment;

	private c googleMap;

	private double lat;

	private double lng;

	/**
	 * Zoom passed to the camera by moveCamera.
	 */
	private float zoomLevel = 4f;

	/**
	 * Lets addAllMarkers move the camera only on its first pass, although setupMap runs on every
	 * focus gain.
	 */
	private boolean firstLocate = true;

	public com.google.android.gms.maps.model.i selectedMarker;

	public VoiceModel selectedVoice;

	public View infoWindow = null;

	public TextView titleView;

	public ImageView coverView;

	/**
	 * Index parsed from the last marker given to buildInfoWindow.
	 */
	public int markerIndex;

	private FootMapFragment listFragment;

	private com.d.a.b.d_2 displayOptions;

	/**
	 * Stores the position as strings in AppState for every map type (12.5 becomes "12.5"), and
	 * moves the camera only once googleMap is set.
	 */
	public void moveCamera(double lat, double lng) {

		AppState.current().setLat("" + lat);
		AppState.current().setLng("" + lng);

		if (AppConfig.mapType == MapType.GOOGLE_MAP && googleMap != null) {
			googleMap.b(b.a(CameraPosition
					.a(new LatLng(lat, lng), zoomLevel)));
		}
	}

	/**
	 * The index is passed as a string so buildInfoWindow can parse it back; selectedMarker holds
	 * the last marker added. Nothing happens unless the Google map type is active and mapFragment
	 * exists.
	 */
	public void addMarker(double lat, double lng, int index) {

		if (AppConfig.mapType == MapType.GOOGLE_MAP && mapFragment != null) {
			selectedMarker = mapFragment.c().a(
					new MarkerOptions().a(new LatLng(lat, lng)).a(index + "")
							.b(""));

		}
	}

	/**
	 * Opens Play using selectedVoice from the latest buildInfoWindow call rather than reading the
	 * marker passed in.
	 */
	@Override
	public void a(com.google.android.gms.maps.model.i marker) {

		AppState.current().setSelectedVoice(selectedVoice);
		Navigator.open(this, Play.class);
	}

	@Override
	public View b(com.google.android.gms.maps.model.i marker) {

		return buildInfoWindow(marker);
	}

	@Override
	public View c(com.google.android.gms.maps.model.i marker) {
		return null;
	}

	@Override
	public boolean d(com.google.android.gms.maps.model.i marker) {
		return false;
	}

	/**
	 * Returns null for a null marker. Otherwise the marker's string must be a valid index into
	 * AppState.footList, or parseInt or get throws. The view is inflated once with its cover
	 * hidden, and later calls only change the title text.
	 */
	public View buildInfoWindow(com.google.android.gms.maps.model.i marker) {

		if (marker == null) {
			return null;
		}

		// the marker title holds the index into the footprint list
		markerIndex = Integer.parseInt(marker.a());

		selectedVoice = AppState.footList.get(markerIndex);

		if (infoWindow == null) {

			infoWindow = LayoutInflater.from(this).inflate(
					R.layout.item_my_foot_map, null);
			titleView = (TextView) infoWindow
					.findViewById(R.id.tv_foot_map_title);
			AppUtils.applyFont(titleView);

			coverView = (ImageView) infoWindow
					.findViewById(R.id.iv_foot_map_cover);

			coverView.setVisibility(View.GONE);
			infoWindow.setOnClickListener(new FootItemClickListener(this));
		}

		titleView.setText(selectedVoice.getTitle());

		return infoWindow;
	}

	@Override
	protected void initViews() {

		super.initViews();
		displayOptions = com.b.a.b.k.a(R.drawable.img_default_smaller);
		setTitleRes(R.string.my_foot_title);

		// Only the Google map type gets a map; every other type falls back to the list fragment.
		if (AppConfig.mapType == MapType.GOOGLE_MAP) {
			initMapFragment();
		} else {
			initListView();
		}
	}

	public void initListView() {

		listFragment = new FootMapFragment();
		setContentFragment(listFragment);
	}

	public void initMapFragment() {

		// Passes the new fragment with the layout_parent id through the e() call chain; googleMap
		// stays null until setupMap runs.
		mapFragment = com.google.android.gms.maps.r.a();
		e().a().a(R.id.layout_parent, mapFragment).a();
	}

	/**
	 * Runs on each focus gain, and each run calls addAllMarkers, which reads footList again and
	 * calls addMarker for every entry. The three a calls pass this activity cast to each listener
	 * interface.
	 */
	public void setupMap() {

		if (mapFragment != null) {

			googleMap = mapFragment.c();
			googleMap.a(1);
			googleMap.a(false);
			googleMap.a((i) this);
			googleMap.a((com.google.android.gms.maps.k) this);
			googleMap.a((com.google.android.gms.maps.l) this);
			addAllMarkers();
		}
	}

	public void addAllMarkers() {

		AppUtils.logDebug("addMarkerList");

		// A null or empty list adds nothing and leaves the camera where it is.
		if (AppState.footList == null || AppState.footList.isEmpty()) {
			return;
		}

		for (int i = 0; i < AppState.footList.size(); i++) {

			// Each entry needs a location with numeric lat and lng strings; the lat and lng fields
			// serve as scratch values for the loop.
			lat = Double.parseDouble(AppState.footList.get(i).getLocation()
					.getLat());
			lng = Double.parseDouble(AppState.footList.get(i).getLocation()
					.getLng());

			addMarker(lat, lng, i);

			// Only entry 0 on the first pass centers the camera. For example, with three entries
			// the camera goes to entry 0 once and does not move on later passes.
			if (i == 0 && firstLocate) {
				firstLocate = false;
				moveCamera(lat, lng);
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// setupMap is triggered by focus rather than from initViews.
		if (hasFocus && AppConfig.mapType == MapType.GOOGLE_MAP) {
			setupMap();
		}
	}
}
