/*
 * Shows one place on an AMap map: a Voice or Scenic parcelable from the launching intent supplies
 * its coordinates and text, the camera animates there and a single marker is added. onCreate reads
 * the extras before initMap runs, because initMap centers and marks the map only when one of the
 * two objects is present; when both are present, the Voice is used. The map view's lifecycle calls
 * are forwarded from the activity's own. A menu item hands the place to MapUtil.openMap, and for a
 * Voice the marker's coordinates are also sent over HTTP.
 */
package com.telronix.android.act;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.entity.Place;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.Voice;
import com.telronix.android.util.MapUtil;
import com.telronix.android.util.PurchaseEncoder;
import com.telronix.android.util.http.HttpClient;

/**
 * Implements the location and info-window interfaces itself so that initMap can register this
 * activity with the map; the location and click callbacks have empty bodies.
 */
public final class VoiceMapActivity extends BaseActivity implements AMapLocationListener,
        InfoWindowAdapter, OnInfoWindowClickListener, LocationSource {

    private MapView mapView;
    private AMap aMap;

    /**
     * No assignment other than the null in deactivate; activate leaves it untouched.
     */
    private OnLocationChangedListener locationListener;

    /**
     * Filled by loadPlaceInfo; it stays 0 when neither extra was passed, and initMap then does not
     * use it.
     */
    private double latitude;
    private double longitude;

    /**
     * Empty defaults keep the marker's title and snippet non-null; address is set for a Scenic but
     * not for a Voice, so a Voice marker's snippet stays empty.
     */
    private String title = "";
    private String address = "";

    private LatLng markerPosition;

    /**
     * Holds the marker from addMarker and stays null until then.
     */
    Marker marker;

    private Voice voice;
    private Scenic scenic;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.act_map);
        // Must run before initMap, which decides from voice and scenic whether to place a marker.
        readExtras();
        mapView = (MapView) findViewById(R.id.amapview);
        // The MapView must receive onCreate with the saved state before getMap is called.
        mapView.onCreate(icicle);
        if (aMap == null) {
            aMap = mapView.getMap();
            initMap();
        }
        setTitle("地图");
    }

    @Override
    public void activate(OnLocationChangedListener listener) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    public void initMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(getResources().getColor(R.color.map_bd));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.map_lay));
        myLocationStyle.strokeWidth(1.0f);
        // The style, location source, listener and adapter are all registered before loadPlaceInfo
        // and addMarker run further down.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The my-location layer stays off, so the style and LocationSource are registered but not
        // shown.
        aMap.setMyLocationEnabled(false);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        // With both null there is no place: the map keeps its default view and gets no marker.
        if (voice != null || scenic != null) {
            loadPlaceInfo();
            // The camera is moved first and the marker added second, both using the fields that
            // loadPlaceInfo just set.
            moveCamera(latitude, longitude);
            addMarker(latitude, longitude);
        }
    }

    private void moveCamera(double lat, double lng) {
        // Zoom 15 with tilt 0 and bearing 0, animated rather than applied at once.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat,
                lng), 15, 0, 0)));
    }

    private void reportLocation(String lat, String lng) {
        // The coordinate strings are encoded into one string, logged under the class name and
        // passed as the first argument of HttpClient.get with a LocationUploadCallback.
        String data = PurchaseEncoder.encode(lat, lng);
        Log.i(getSimpleClassName(), data);
        HttpClient.get(data, null, new LocationUploadCallback(this));
    }

    private void addMarker(double lat, double lng) {
        // Skips everything when the map was never obtained.
        if (aMap != null) {
            markerPosition = new LatLng(lat, lng);
            MarkerOptions options = new MarkerOptions().position(markerPosition).title(title)
                    .snippet(address);
            marker = aMap.addMarker(options);
            marker.setPerspective(true);
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon));
            // getInfoWindow and getInfoContents both return null, leaving the map's own window to
            // show the title and snippet.
            marker.showInfoWindow();
            marker.setVisible(true);
            if (voice != null) {
                // The doubles become strings by concatenation; for example, 39.9 becomes "39.9".
                reportLocation(lat + "", lng + "");
            }
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is matched in onOptionsItemSelected; SHOW_AS_ACTION_ALWAYS keeps the item in
        // the action bar.
        MenuItem attachPresenter = menu.add(0, 0, 0, R.string.attach_presenter);
        attachPresenter.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                openInMap();
                break;
        }
        // The event still reaches BaseActivity, whose home case does not match id 0.
        return super.onOptionsItemSelected(item);
    }

    private void openInMap() {
        // As in loadPlaceInfo, a Voice is preferred over a Scenic, and with neither present
        // nothing happens; here the Voice's address is passed too.
        if (voice != null) {
            Place place = new Place();
            place.setPlacename(voice.getTitle());
            place.setAddress(voice.getAddress());
            place.lat = voice.location.lat;
            place.lng = voice.location.lng;
            MapUtil.openMap(this, place);
        } else if (scenic != null) {
            Place place = new Place();
            place.setPlacename(scenic.getTitle());
            place.setAddress(scenic.getAddress());
            place.lat = scenic.location.lat;
            place.lng = scenic.location.lng;
            MapUtil.openMap(this, place);
        }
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
        // The location listener is dropped on every pause.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void readExtras() {
        Bundle bd = getIntent().getExtras();
        // Each key is read on its own, so both objects can be set; the later checks give the Voice
        // priority.
        if (bd != null) {
            if (bd.containsKey("EXTRA_SCENIC"))
                scenic = (Scenic) bd.getParcelable("EXTRA_SCENIC");
            if (bd.containsKey("EXTRA_VOICE"))
                voice = (Voice) bd.getParcelable("EXTRA_VOICE");
        }
    }

    private void loadPlaceInfo() {
        if (voice != null) {
            latitude = voice.location.lat;
            longitude = voice.location.lng;
            title = voice.getTitle();
        } else if (scenic != null) {
            latitude = scenic.location.lat;
            longitude = scenic.location.lng;
            title = scenic.getTitle();
            address = scenic.getAddress();
        }
    }

}
