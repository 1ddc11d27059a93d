package com.telronix.android.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.telronix.android.config.AppConfig;
import com.telronix.android.entity.Mines;
import com.telronix.android.entity.MinesList;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.NetworkUtil;
import com.telronix.android.utils.MinesCache;
import com.telronix.android.utils.ApiUrls;
import com.telronix.android.utils.analytics.Analytics;
import com.telronix.android.utils.analytics.AppState;
import com.telronix.android.utils.http.HttpClient;
import com.telronix.android.receiver.DeviceIdentifier;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Background location tracker. It takes AMap fixes on a timer, caches points, pushes the nearest
 * mine in range and uploads positions to fetch nearby mines.
 */
public class TraceService extends Service implements
		AMapLocationListener {
	
	/**
	 * Static, so the list outlives a service instance. checkNearbyMines removes each mine it
	 * pushes.
	 */
	static List<Mines> minesList = new ArrayList<Mines>();
	private Timer locationTimer;
	private TimerTask locationTimerTask;
	private long traceStartTime;
	private long traceEndTime;
	String lastUploadDate = "";
	/**
	 * At 0, every move past moveThreshold uploads the position.
	 */
	long  pushMinDistance = 0;

	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	/**
	 * 5 minutes in ms (300000); low-frequency mode uses 30 minutes (1800000).
	 */
	private long locationInterval = 1000 * 60 * 5;
	private TraceCloseReceiver closeReceiver;
	/**
	 * Metres, as returned by AMapUtils.calculateLineDistance.
	 */
	private final int  moveThreshold = 100;
	private final int retryDelay = 5 * 1000;
	private boolean stationary = false; 
	private int movelessCount = 0;
	LatLng  currentLocation;
	private LatLng lastPushLocation;
	Map<String,String> traceParams = new HashMap<String, String>();
	final Handler traceHandler = new Handler(new TraceHandlerCallback(this));
	boolean locationTracking = true;
	boolean pushEnabled = true;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	 
	/**
	 * Callers must cancel the previous timer and task first, because a TimerTask cannot be
	 * scheduled twice or after cancel. The first run is immediate, then one every interval.
	 */
	private void startLocationTimer(long interval){
		if(locationTimerTask == null){
			createLocationTask();
		}
		locationInterval = interval;
		// Daemon thread, so it never keeps the process alive by itself.
		locationTimer = new Timer(true);
		locationTimer
		.schedule(locationTimerTask, 0, locationInterval);
	}
	/**
	 * Distance is measured from the previous fix, not from the last move, so creeping under 100 m
	 * per fix never counts as moving. Five such fixes in a row switch to the 30-minute interval;
	 * one move of 100 m or more switches back.
	 */
	final void onLocationMoved(double lat, double lng) {
		LatLng location = new LatLng(lat, lng);
		float distance = AMapUtils.calculateLineDistance(location,
				currentLocation);
		currentLocation = location;
		if (distance >= moveThreshold) {
			movelessCount = 0;
			saveLocationCache();
			checkNearbyMines(lat, lng);
			checkPushDistance(lat, lng);
			if (stationary) {
				exitLowFrequencyMode();
			}
		} else if (!stationary) {
			movelessCount++;
			Log.i("TraceService", "countMoveless:" + movelessCount);
			if (movelessCount >= 5) { // 连续5次未移动后启用节能模式
				enterLowFrequencyMode();
			}
		}
	}
	/**
	 * 超过推送距离时上传位置
	 * @param lat
	 * @param lng
	 */
	private void checkPushDistance(double lat, double lng){
		// Does nothing until the first fix sets lastPushLocation.
		if(lastPushLocation != null){
			LatLng location = new LatLng(lat, lng);
			float distance = AMapUtils.calculateLineDistance(location,
			lastPushLocation);
			if(distance >= pushMinDistance){
				lastPushLocation = location;
				uploadLocation(""+lat, ""+lng);
			}//当大于9公里时，更新推送参考点
			// The reference moves after 9 km even without an upload. A pushMinDistance above 9000
			// is therefore reached only if one fix lands that far from the reference.
			if(distance >= 9*1000){
				lastPushLocation = location;
			}
		}
       
		 
		
	}
	private void createLocationTask() {
		 
		
		locationTimerTask = new LocationTimerTask(this);

	}

 

	private void startTracing() {
		startLocationTimer(locationInterval);
	}

	 
	private void cancelLocationTimer() {
		if (locationTimer != null) {
			locationTimer.cancel();
			locationTimer = null;
		}
		if (locationTimerTask != null) {
			locationTimerTask.cancel();
			locationTimerTask = null;
		}
	}

	/**
	 * 节能模式
	 */
	private void enterLowFrequencyMode() {
		cancelLocationTimer();
		startLocationTimer(1000 * 60 * 30);
		stationary = true;
	}

	/**
	 * 正常定位模式
	 */
	private void exitLowFrequencyMode() {
		cancelLocationTimer();
		startLocationTimer(1000 * 60 * 5);
		stationary = false;
	}

	private void saveTraceRecord() {
		// Sends at most once per pending flag; later calls do nothing until AppState sets it
		// again.
		if (AppState.traceReportPending) {
			traceEndTime = (new Date()).getTime();
			// Keyed by device id, holding the formatted duration since the last requestLocation.
			traceParams.put(DeviceIdentifier.getId(getApplicationContext()), 
							AppState.formatDuration(traceStartTime, traceEndTime));
			traceParams.put("__ct__",
					AppState.durationSeconds(
					traceStartTime, traceEndTime));
			/**
			 * 上报后台定位当前的路径记录
			 * */
			Analytics.reportTrace(
					getApplicationContext(), traceParams);
			AppState.traceReportPending = false;
		}
	}

	final void onLocationFailure() {
		Log.i("TraceService", "TraceService-onLocationFailure");
		traceParams.put("location_success", "false");
		saveTraceRecord();
		com.beldania.common.b.j.a(getApplicationContext(),
				"定位失败, 请重试或检查设置");
		if(AppState.locationReportPending){
			Analytics.reportLocationResult(getApplicationContext());
			AppState.locationReportPending = false;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Seeds the reference point from the cache so the first fix has something to measure
		// against.
		currentLocation = new LatLng( LocationCache.getLatitude(),LocationCache.getLongitude());
		MinesCache.load(getApplicationContext());
		// Cached points are uploaded before tracking starts.
		uploadCachedLocations();
		registerTraceReceiver();
		startTracing();
	
		
	}

	/**
	 * 如果在线则存储本地，以备不定时上传到服务器
	 */
	private void saveLocationCache() {
		// Offline fixes are not stored at all.
		if (NetworkUtil.isConnected()) {
			LocationCache.saveLatLng(getApplicationContext(),
					currentLocation);
			MinesCache.addPoint(getApplicationContext(), currentLocation);
		}
	}

	/**
	 * 关闭后台跟踪
	 */
	final void closeTrace() {
		Log.i("TraceService", "-------------------closeTrace-------------------");
		locationTimer.cancel();
		closeLocation();
		// stopSelf leads to onDestroy, which destroys the location client and unregisters the
		// receiver.
		stopSelf();
	}

	/**
	 * Marks the start of a trace. The client is built once, so its interval stays at whatever
	 * locationInterval held then. Calling stop and then start restarts the request.
	 */
	public void requestLocation() {
		traceStartTime = (new Date()).getTime();
		Log.v("===location", "location1");
		if (locationClient == null) {
			Log.v("===location", "location2");
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			// 设置定位监听
			locationClient.setLocationListener(this);
			// 设置为高精度定位模式
			locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			locationOption.setInterval(locationInterval);
			locationClient.setLocationOption(locationOption);
		}
		locationClient.stopLocation();
		locationClient.startLocation();

	}

	/**
	 * 检查附近是否有地雷
	 * 
	 * @param currentLat
	 * @param currentLon
	 */
	public void checkNearbyMines(double currentLat, double currentLon) {
		// -1 marks that no candidate has been found yet. Picks the nearest mine whose radius
		// covers the position, and on equal distance the earlier one wins. At most one mine is
		// pushed per call.
		int selectedIndex = -1;
		float selectedDistance = -1;
		if (!minesList.isEmpty()) {
			LatLng crt = new LatLng(currentLat, currentLon);
			int count = minesList.size();
			for (int i = 0; i < count; ++i) {
				Mines mine = minesList.get(i);
				LatLng minesLocation = new LatLng(mine.location.lat,
						mine.location.lng);
				float distance = AMapUtils.calculateLineDistance(crt,
						minesLocation);
				if (distance <= mine.radius) {
					if (selectedDistance == -1) {
						selectedIndex = i;
						selectedDistance = distance;
					} else if (distance < selectedDistance) {
						selectedIndex = i;
						selectedDistance = distance;
					}
				}
			}
			if (selectedIndex != -1) {
				pushMines(minesList.get(selectedIndex).get_id(),
						selectedDistance);
				minesList.remove(selectedIndex);
			}
		}
	}

	/**
	 * 推送地雷
	 * 
	 * @param mineId
	 * @param distance
	 */
	public void pushMines(String mineId, float distance) {
		String url = ApiUrls.pushMinesUrl();
		RequestParams params = new RequestParams();
		params.put("mine_id", mineId);
		params.put("distance", distance);
		params.put("alias", AppConfig.pushAlias);

		Log.v("=====pushMines", "  地雷");
		HttpClient.post(url, params,
				new MinesPushCallback(this));
	}

	/**
	 * 上传位置
	 * 
	 * @param lat
	 * @param lng
	 */
	public void uploadLocation(String lat, String lng) {
		String url = ApiUrls.nearbyMinesUrl();
		RequestParams params = new RequestParams();
		params.put("latitude", lat);
		params.put("longitude", lng);
		HttpClient.get(url, params,
				new MinesListCallback(this,
						MinesList.class));
	}

	 
	public void closeLocation() {
		Log.i("TraceService", "TraceService-closeLocation");
		// 通知定位完成
		b.a.a.c_2.a().d("定位完成");
	}

	 
	/**
	 * Sends all cached points as one JSON "data" field, and only when there are points and a
	 * connection.
	 */
	public void uploadCachedLocations() {
		if (!MinesCache.getPoints().isEmpty() && NetworkUtil.isConnected()) {// 有本地数据并在线
			String data = new Gson().toJson(MinesCache.getPoints());
			String url = ApiUrls.traceUploadUrl();
			RequestParams params = new RequestParams();
			params.put("data", data);
			HttpClient.post(url, params,
					new TraceUploadCallback(this));
		}
	}

	/**
	 * 注册接收关闭和开始定位
	 */
	public void registerTraceReceiver() {
		closeReceiver = new TraceCloseReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.telronix.android.action.CLOSE_TRACE_SERVICE");
		filter.addAction("com.telronix.android.action.START_LOCATION");
		registerReceiver(closeReceiver, filter);
	}

	 
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationClient != null) {
			locationClient.onDestroy();
		}
		unregisterReceiver(closeReceiver);
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		Log.i("TraceService", "TraceService-onLocationChanged");
		Log.v("===location", "location3");
		b.a.a.c_2.a().d("定位完成");
		if (location != null) {
			Log.v("===location", "location4");
			Log.i("TraceService", "" + location.getLatitude());
			if (location.getLatitude() == 0) {
				Log.v("===location", "location5");
				// Latitude 0 is reported as a failure, but the fix is still saved and processed
				// below.
				onLocationFailure();
			}
			Log.v("===location", "location6");
			LocationCache.saveLocation(getApplicationContext(),
					location);
			if(lastPushLocation == null) 
				lastPushLocation = new LatLng(location.getLatitude(),location.getLongitude());
			if(currentLocation == null){
				currentLocation = new LatLng(location.getLatitude(),location.getLongitude());
				saveLocationCache();
			}
			
			String today = com.beldania.common.b.i.b("yyyyMMdd");
			// While lastUploadDate differs from today's yyyyMMdd string, every fix uploads its
			// position.
			if (!today.equals(lastUploadDate)) {
				
				uploadLocation("" + location.getLatitude(), "" + location.getLongitude());
			}
			onLocationMoved(location.getLatitude(), location.getLongitude());
		}
		if(AppState.locationReportPending){
			AppState.locationReportPending = false;
		}
		// After a failure above, traceReportPending is already cleared, so this save sends
		// nothing.
		traceParams.put("location_success", "true");
		saveTraceRecord();
		
	}

}
