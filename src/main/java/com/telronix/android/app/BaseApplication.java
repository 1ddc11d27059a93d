/*
 * Sets up process-wide configuration at application start. onCreate registers itself for activity
 * lifecycle callbacks and fills AppConfig with the device id, version and channel. It then sets
 * the build type, host choice and update-check flag in that order, initializes the image loader
 * and ShareSDK, and turns on StrictMode only when both the strictMode and debug flags are set. Of
 * the lifecycle callbacks, only resume and pause do work, each passing the activity to a static
 * call.
 */
package com.telronix.android.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.StrictMode;

import cn.sharesdk.framework.ShareSDK;

import com.d.a.b.g_2;
import com.d.a.b.h;
import com.telronix.android.config.AppConfig;
import com.telronix.android.util.ApiUrls;
import com.telronix.android.util.MetaDataUtil;
import com.telronix.android.util.NetworkUtil;
import com.telronix.android.util.RequestSigner;
import com.beldania.common.utils.AppInfoUtils;
import com.beldania.common.utils.PreferencesUtils;
import com.beldania.framework.device.DeviceIdentifier;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static final String GOOGLE_PLAY = "googleplay";

    private void disableCheckUpdate() {
        // The update check is disabled only when the channel metadata equals "googleplay"; any
        // other channel leaves it enabled.
        String channel = MetaDataUtil.getMetaData(this, "UMENG_CHANNEL");
        AppConfig.disableUpdateCheck = channel.equals(GOOGLE_PLAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        com.h.a.g.b(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        com.h.a.g.a(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered first, so the resume and pause of every later activity reach the callbacks
        // above.
        registerActivityLifecycleCallbacks(this);

        // Init app constants.
        initConstants();
        // initBuildType sets debug before initHostName and the StrictMode check below read it.
        initBuildType();
        initHostName();
        disableCheckUpdate();

        // Init the image loader.
        g_2.a().a(h.a(getApplicationContext()));
        // Init ShareSDK.
        initShareSDK();

        if (AppConfig.strictMode && AppConfig.debug) {
            RequestSigner.show("------开启StrictMode-------");
            // The thread policy logs violations and shows a dialog; the VM policy logs them and
            // kills the process.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .penaltyDialog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyDeath()
                    .penaltyLog()
                    .build());
        }
    }

    /**
     * Init the users choice about where to connect.
     */
    private void initHostName() {
        if (AppConfig.debug) {
            // The saved value picks RELEASE, TEST or TESTA by exact match; any other value falls
            // back to DEBUG.
            String savedHostName = PreferencesUtils.getString(this, "FISH_SAYING", "HOSTNAME");
            if (savedHostName.equals("RELEASE")) {
                ApiUrls.setHostName("RELEASE");
            } else if (savedHostName.equals("TEST")) {
                ApiUrls.setHostName("TEST");
            } else if (savedHostName.equals("TESTA")) {
                ApiUrls.setHostName("TESTA");
            } else
                ApiUrls.setHostName("DEBUG");
        }
    }

    private void initBuildType() {
        AppConfig.debug = false;
    }

    private void initConstants() {
        AppConfig.deviceId = DeviceIdentifier.getInstance(getApplicationContext()).getDeviceId();
        AppConfig.versionName = AppInfoUtils.getVersionName();
        AppConfig.channel = AppInfoUtils.getChannel(getApplicationContext());
        AppConfig.versionCode = AppInfoUtils.getVersionCode();
        // NetworkUtil is given the application context rather than an activity.
        NetworkUtil.init(getApplicationContext());
    }

    private void initShareSDK() {
        ShareSDK.initSDK(getApplicationContext());
    }
}
