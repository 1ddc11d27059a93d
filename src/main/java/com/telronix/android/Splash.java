/*
 * Launch screen that initialises app utilities, starts PlayService, makes sure the bundled SQLite
 * database is on external storage, then hands off to SplashForwardTask after 500 ms.
 */
package com.telronix.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.InstrumentedActivity;

import com.telronix.android.e.AppConfig;
import com.telronix.android.e.AppUtils;
import com.telronix.android.e.FileHelper;
import com.telronix.android.service.PlayService;
import com.toolkit.android.util.PreferenceUtils;
import com.toolkit.android.util.StorageUtils;

public class Splash extends InstrumentedActivity {

	private void copyDatabase() {
		String sdcardDatabasePath = StorageUtils.getSdcardPath() + "/"
				+ AppConfig.appFolder;
		FileHelper.createFile(sdcardDatabasePath, "telronix.sqlite");
		// The asset is copied only while the stored install flag is not "true"; setting the flag
		// afterwards makes later launches skip the copy, although createFile still runs every
		// time.
		if (PreferenceUtils
				.getString(this, AppConfig.appFolder, "install")
				.equals("true") == false) {
			StorageUtils.copyAsset(this, "telronix.sqlite", sdcardDatabasePath,
					"telronix.sqlite");
			PreferenceUtils.putString(
					this,
					AppConfig.appFolder,
					"install", "true");
		}
	}
	
	private void delayedNavigate(){
		Handler handler = new Handler();
		handler.postDelayed(new SplashForwardTask(this), 500L);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		AppUtils.initialize(getApplicationContext());
		startService(new Intent(getApplicationContext(), PlayService.class));
		AppUtils.initializeServices(getApplicationContext());
		copyDatabase();
		// Runs after copyDatabase returns on this thread, so the delay starts only once the copy
		// is done.
		delayedNavigate();
	}
}
