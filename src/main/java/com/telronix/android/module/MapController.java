package com.telronix.android.module;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.telronix.android.entity.IndexMarkerList;
import com.telronix.android.entity.LocationModel;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.ScenicGuideInfo;
import com.telronix.android.entity.Voice;
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.modules.service.TraceService;
import com.telronix.android.plugins.base.BasePlugin;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.FishUtils;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.sensor.ShakeHelper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The home map: it follows the location fixes of TraceService, loads the areas, spots and stories
 * near each fix (markers on the map, cards in the bottom pager) and the cloud guide of the place,
 * and keeps the map and the bottom pager on the same item.
 */
public class MapController extends BasePlugin {

	private static final float ZOOM = 14f;

	private MainActivity activity;
	private MapView mapView;
	private AMap aMap;
	private final List<Marker> markers = new ArrayList<Marker>();

	public MapController(Activity activity) {
		super(activity);
	}

	public void attach(MainActivity activity) {
		this.activity = activity;
		EventBus.getDefault().register(this);
	}

	/**
	 * Starts the map and shows what is known of the last location while a new fix is asked for.
	 */
	public void init(MapView mapView, Bundle savedInstanceState) {
		this.mapView = mapView;
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				int index = markers.indexOf(marker);
				if (index >= 0) {
					activity.bottomPager.setCurrentItem(index);
				}
				return true;
			}
		});
		if (LocationCache.getLastLocation() != null) {
			onLocated(LocationCache.getLastLocation());
		}
		relocate();
	}

	/**
	 * Shaking is paused while a finger is on the map, so dragging the map doesn't count as a shake.
	 */
	public void setSensorController(final ShakeHelper sensorController) {
		aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
			@Override
			public void onTouch(android.view.MotionEvent event) {
				sensorController.setEnable(event.getAction() == android.view.MotionEvent.ACTION_UP);
			}
		});
	}

	public void relocate() {
		FishUtils.startLocation(getContext());
	}

	/**
	 * TraceService posts LOCATION_SUCCESS after each fix it has cached.
	 */
	public void onEventMainThread(String msg) {
		if (TraceService.LOCATION_SUCCESS.equals(msg) && LocationCache.getLastLocation() != null) {
			onLocated(LocationCache.getLastLocation());
		}
	}

	private void onLocated(AMapLocation location) {
		LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));
		activity.onLocated(location);
		loadNearby(location.getLatitude(), location.getLongitude());
	}

	private void loadNearby(double lat, double lng) {
		FRequestParams params = new FRequestParams();
		params.setLoaction(lat, lng);
		FHttpClient.get(ApiBuilderNew.getApiIndexAllMarks(), params,
				new JsonResponseHandler<IndexMarkerList>(IndexMarkerList.class) {
					@Override
					public void onSuccess(IndexMarkerList result) {
						if (result != null) {
							showMarkers(result);
							// The pager has no card to wrap around when nothing is near: it hides.
							if (result.scenics.size() + result.scenicsports.size() + result.voices.size() == 0) {
								activity.hideBottomPager();
								return;
							}
							activity.bottomPager.setVisibility(android.view.View.VISIBLE);
							activity.showIndexMarkers(result);
						}
					}
				});
		FHttpClient.get(ApiBuilderNew.getApiIndexGuidesnew(), params,
				new JsonResponseHandler<ScenicGuideInfo>(ScenicGuideInfo.class) {
					@Override
					public void onSuccess(ScenicGuideInfo result) {
						activity.showGuideInfo(result);
					}
				});
	}

	/**
	 * One marker per card of the bottom pager, in the pager's order: areas, spots, then stories.
	 */
	private void showMarkers(IndexMarkerList list) {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
		for (Scenic scenic : list.scenics) {
			addMarker(scenic.location, scenic);
		}
		for (Scenic scenic : list.scenicsports) {
			addMarker(scenic.location, scenic);
		}
		for (Voice voice : list.voices) {
			addMarker(voice.location, voice);
		}
	}

	private void addMarker(LocationModel location, Object object) {
		Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(location.lat, location.lng)));
		marker.setObject(object);
		markers.add(marker);
	}

	/**
	 * Centres the map on the marker of the card that the bottom pager shows.
	 */
	public void selectPage(int position) {
		if (!markers.isEmpty()) {
			Marker marker = markers.get(position % markers.size());
			aMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
		}
	}

	@Override
	public void onResume() {
		mapView.onResume();
	}

	@Override
	public void onPause() {
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		mapView.onDestroy();
	}
}
