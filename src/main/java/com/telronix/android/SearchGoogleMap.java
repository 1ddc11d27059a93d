/*
 * A Google Maps version of the point picker. It adds a SupportMapFragment, searches through a
 * geocode request, and stores the confirmed camera centre in AppState.searchLat and searchLng
 * before finishing. The GoogleMap is obtained in setupMap, which onWindowFocusChanged retries on
 * each focus gain until getMap returns non-null. The camera helpers read googleMap, so they need
 * setupMap to have succeeded.
 */
package com.telronix.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.e.ApiUrls;
import com.telronix.android.e.AppState;
import com.telronix.android.e.AppUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.network.http.request.HttpRequester;
import com.toolkit.android.util.ActivityStack;

public class SearchGoogleMap extends FragmentActivity implements
		View.OnClickListener {
	private SupportMapFragment mapFragment;
	private TextView confirmButton;
	private RelativeLayout searchBar;
	private ImageView backButton;

	EditText searchInput; String searchKeyword;
	private GoogleMap googleMap;

	private LatLng selectedLatLng;

	private void initViews() {
		
		// The fragment is created and committed here, but its map is not read until the window
		// gains focus.
		mapFragment = SupportMapFragment.newInstance(); 
		FragmentTransaction mapTransaction = getSupportFragmentManager().a();
		mapTransaction.a(R.id.layout_search_google_map, mapFragment);
		mapTransaction.a();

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
		
		// search
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setOnKeyListener(new GoogleSearchKeyListener(this));
	}

	/**
	 * Cleared by setupMap when a saved point exists.
	 */
	boolean autoMove = true;
	
	/**
	 * The zoom shared by moveCamera and animateCamera.
	 */
	private float zoomLevel = 14;
	public void moveCamera(double latitude, double longitude) {
		// Builds the same camera update as animateCamera but passes it to googleMap.b instead of
		// googleMap.a.
		googleMap.b(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(latitude, longitude), zoomLevel)));
	}

	public void moveCameraTo(String lat, String lng) {
		// Non-numeric text makes Double.parseDouble throw NumberFormatException, and null makes it
		// throw NullPointerException.
		moveCamera(Double.parseDouble(lat), Double.parseDouble(lng));
	}
	
	public void animateCamera(double latitude, double longitude) {
		googleMap.a(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(latitude, longitude), zoomLevel)));
	}

	public void geocodeAddress(String address) {
		HttpRequester httpClient = new HttpRequester();
		httpClient.get(ApiUrls.geocodeUrl(address),
				new GoogleGeocodeCallback(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Keeps retrying setup on focus gains for as long as googleMap is still null.
		if (hasFocus && googleMap == null) {
			setupMap(true);
		}
	}

	public void setupMap(boolean isFirstCall) {
		if (mapFragment != null) {
			googleMap = mapFragment.getMap();
			if (googleMap != null) {
				// The initial target is recorded before any recentering.
				selectedLatLng = googleMap.getCameraPosition().target;
				googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				googleMap.a(true);
				// A saved point counts only when both coordinates are nonzero, as with 31.2 and
				// 121.5; the camera then animates there and autoMove is cleared.
				if(AppState.searchLat!=0.0 && AppState.searchLng != 0.0){
					autoMove = false;
					animateCamera(AppState.searchLat, AppState.searchLng);
				}
				// The camera-change listener is installed last, after any recentering call.
				googleMap.a(new GoogleCameraChangeListener(this));
			}
		}
	}
	
	public void finishWithAnimation() {
		super.onBackPressed();
		overridePendingTransition(R.anim.act_slide_in_from_left, R.anim.act_slide_out_from_right);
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
			if (googleMap != null) {
				selectedLatLng = googleMap.getCameraPosition().target;
				if (selectedLatLng != null) {
					// Logs the previous value before it is overwritten.
					AppUtils.log("CacheCenter.searchLat:" + AppState.searchLat);
					AppState.searchLat = selectedLatLng.latitude;
					AppState.searchLng = selectedLatLng.longitude;
				}
				// Finishes even when the target is null, which leaves the saved point unchanged.
				finishWithAnimation();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_google_map);
		initViews();
		ActivityStack.getInstance().add(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup runs only if setup succeeded; otherwise both references are left as they are.
		if(mapFragment!=null && googleMap!=null){
			googleMap.c();
			googleMap = null;
			mapFragment = null;
		}
	}
}
