/*
 * Application subclass that runs one-time process setup in onCreate, optionally enabling strict
 * mode first. initApp works in a fixed order. It calls c.a(true), stores a device id, starts
 * JPush, prepares the cache and image loader and creates offline and temp directories under
 * AppConfig.baseDir. It then stores the n.a results as cache directories, loads app preferences,
 * restores the last saved position and finally calls AppInitializer. The results live in static
 * AppConfig fields that other classes read.
 */
package com.telronix.android;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import cn.jpush.android.api.JPushInterface;

import com.b.a.b.c;
import com.telronix.android.utils.AppConfig;
import com.telronix.android.utils.AppInitializer;
import com.telronix.android.utils.AppUtils;
import com.telronix.android.utils.LocationUtils;

public class FishApplication extends Application {

	/**
	 * Stays false, so the strict-mode block in onCreate is skipped.
	 */
	private boolean strictModeEnabled = false;

	private void createAppDirs() {

		com.b.a.b.j.a(getApplicationContext(), AppConfig.baseDir + "/offline");
		com.b.a.b.j.a(getApplicationContext(), AppConfig.baseDir + "/temp");

		AppUtils.logDebug("FishApplication", "mkdir-root");
	}

	private void initStorage() {
		AppUtils.prepareCache(this);
		AppUtils.initImageLoader(getApplicationContext());
	}

	private void initPush() {
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
	}

	private void loadLocation() {

		String lat = LocationUtils.readLatitude(getApplicationContext());
		String lng = LocationUtils.readLongitude(getApplicationContext());

		// Both strings must be non-null and non-empty, or the AppConfig position stays as it was.
		// A stored pair such as "12.5" and "45.0" fills both the string fields and the parsed
		// doubles 12.5 and 45.0, and text that is not a number makes parseDouble throw.
		if (lat != null && lng != null && lat.length() > 0 && lng.length() > 0) {
			AppConfig.latStr = lat;
			AppConfig.lngStr = lng;
			AppConfig.latitude = Double.parseDouble(lat);
			AppConfig.longitude = Double.parseDouble(lng);
		}
	}

	public void initApp() {
		c.a(true);
		AppConfig.deviceId = AppUtils.getUniqueId();
		initPush();
		initStorage();
		createAppDirs();

		AppConfig.imageCacheDir = com.b.a.b.n.a();
		AppConfig.diskCacheDir = com.b.a.b.n.a(getApplicationContext());
		AppUtils.initAppPrefs(getApplicationContext());
		loadLocation();
		AppInitializer.init(getApplicationContext());
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// StrictMode exists from API level 9. When enabled, thread violations show a dialog and VM
		// violations end the process.
		if (strictModeEnabled && Build.VERSION.SDK_INT >= 9) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectAll().penaltyDialog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectAll().penaltyDeath().build());
		}
		initApp();
	}

}
