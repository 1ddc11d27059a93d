/*
 * Application base that prepares process-wide state before any activity starts. onCreate fills
 * static Constants fields with device and app details, sets the build and API-host mode, decides
 * whether update checks are off, then configures the image loader, sharing, crash reporting and
 * video-recording SDKs. It registers itself for activity lifecycle callbacks so each activity's
 * resume and pause reach Umeng analytics without code in the activities themselves. StrictMode is
 * switched on only when two Constants flags allow it.
 */
package com.telronix.android.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;

import cn.sharesdk.framework.ShareSDK;

import com.telronix.android.base.basedownloader.AuthImageDownloader;
import com.telronix.android.constant.Constants;
import com.telronix.android.modules.myspace.Util.VideoRecorder.QuPaiAuth;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.Logs;
import com.telronix.android.utils.MetaDataUtils;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.beldania.common.utils.AppUtils;
import com.beldania.common.utils.PreferencesUtils;
import com.beldania.common.utils.encrypt.Md5;
import com.beldania.framework.utils.DeviceId;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

public class BaseApplication extends Application implements
        Application.ActivityLifecycleCallbacks {


    @Override
    public void onCreate() {
        super.onCreate();

        // Registering here means every activity in the process, not only subclasses of a base
        // activity, is reported through onActivityResumed and onActivityPaused.
        registerActivityLifecycleCallbacks(this);

        initConstants();

        // initBuildType must run before initHostName and the StrictMode check below, since both
        // read DEBUG_MODEL.
        initBuildType();

        initHostName();

        disableCheckUpdate();

        initImageloader();

        initShareSDK();

        initBugly();

        initQuPai();

        // Needs both flags; the VM policy's penaltyDeath ends the process on any violation, while
        // the thread policy shows a dialog.
        if (Constants.STRICT_MODE && Constants.DEBUG_MODEL) {
            Logs.i("------开启StrictMode-------");
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll().penaltyLog().penaltyDialog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll()
                    .penaltyDeath().penaltyLog().build());
        }
    }

    private void initQuPai() {
        QuPaiAuth.getInstance().initAuth(getApplicationContext());
    }

    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext());
        CrashReport.setAppPackage(this, getPackageName());
    }


    /**
     * Reads device ID, OS release, app version name and phone model once into static Constants
     * fields, then initialises LoginManager with the application context so it is not tied to any
     * activity.
     */
    private void initConstants() {
        Constants.DEVICE_ID = DeviceId.getInstance(getApplicationContext()).getDeviceId();
        Constants.systemVersion = AppUtils.getVersionRELEASE();
        Constants.appVersion = AppUtils.getVersionName(getApplicationContext());
        Constants.mobileModel = AppUtils.getPhoneModel();

        LoginManager.init(getApplicationContext());
    }


    private void initImageloader() {
        // Cache lives under the external storage root, e.g. <storage>/telronix/imagecache.
        File sdCardDir = new File(
                Environment.getExternalStorageDirectory().getPath()
                        + "/telronix/imagecache");

        // Stays null only if building throws: the LruDiskCache constructor throws IOException when
        // the cache directory can't be opened, and the library default is used instead.
        ImageLoaderConfiguration configuration = null;
        try {
            // Of the two imageDownloader calls the later one wins, so requests go through
            // AuthImageDownloader; disk files are named by the MD5 of the image URI, so one URI
            // always maps to one cached file.
            configuration = new ImageLoaderConfiguration.Builder(this)
                    .memoryCacheExtraOptions(480, 800) // 即保存的每个缓存文件的最大长宽
                    .threadPoolSize(3)//线程池内线程的数量
                    .threadPriority(Thread.NORM_PRIORITY - 2) // 设置当前线程的优先级
                    .tasksProcessingOrder(QueueProcessingType.FIFO) // 设置图片下载和显示的工作队列排序
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                    // 可以通过自己的内存缓存实现
                    .memoryCacheSize(2 * 1024 * 1024)//设置内存缓存大小
                    .memoryCacheSizePercentage(13) //内存缓存大小百分比
                    .diskCache(new LruDiskCache(sdCardDir, imageUri -> Md5.encode(imageUri), 20 * 1024 * 1024)) // 20 M
                    .diskCacheSize(50 * 1024 * 1024)//设置硬盘缓存大小（50M）
                    .diskCacheFileCount(100)// 缓存的文件数量
                    .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .imageDownloader(new BaseImageDownloader(this))
                    .imageDecoder(new BaseImageDecoder(false))
                    .defaultDisplayImageOptions(DisplayImageOptions.createSimple()) // 设置通用的DisplayImageOptions
                    .writeDebugLogs()
                    .imageDownloader(new AuthImageDownloader(this))
                    .build(); // 开始构建
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Falls back to the default so ImageLoader is always initialised; display calls on an
        // uninitialised ImageLoader throw.
        if (configuration != null) {
            ImageLoader.getInstance().init(configuration);
        } else {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }

    private void initShareSDK() {
        ShareSDK.initSDK(getApplicationContext());
    }

    /**
     * Forces release behaviour on every launch, overwriting whatever DEBUG_MODEL held.
     */
    private void initBuildType() {
        Constants.DEBUG_MODEL = false;
    }

    /**
     * Only when UMengLogUtil.isLog is set: DISABLE_UPDATE becomes true for the "googleplay"
     * channel in the manifest meta-data and false for any other channel.
     */
    private void disableCheckUpdate() {
        if (UMengLogUtil.isLog) {
            Constants.DISABLE_UPDATE = MetaDataUtils.getValueFromApplication(this,
                    "UMENG_CHANNEL").equals(GOOGLE_PLAY);
        }
    }

    /**
     * Debug only: picks the API host from the saved HOSTNAME preference. The five named hosts pass
     * through unchanged, "custom" also passes the saved CUSTOMHOSTNAME, and any other value
     * selects "dev".
     */
    private void initHostName() {
        if (Constants.DEBUG_MODEL) {

            String hostName = PreferencesUtils.getString(this,
                    "FISH_SAYING", "HOSTNAME");

            if (hostName.equals("release")) {
                ApiBuilderNew.setHostModel(hostName);
                // 设置API host为release环境
            } else if (hostName.equals("test1")) {
                ApiBuilderNew.setHostModel(hostName);
            } else if (hostName.equals("test2")) {
                ApiBuilderNew.setHostModel(hostName);
            } else if (hostName.equals("test3")) {
                ApiBuilderNew.setHostModel(hostName);
            } else if (hostName.equals("test4")) {
                ApiBuilderNew.setHostModel(hostName);
            } else if (hostName.equals("custom")) {
                ApiBuilderNew.setHostModel(hostName);
                ApiBuilderNew.setCustom(PreferencesUtils.getString(this,
                        "FISH_SAYING", "CUSTOMHOSTNAME"));
            } else {
                ApiBuilderNew.setHostModel("dev");
            }
        }
    }

    private static final String GOOGLE_PLAY = "googleplay";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume and pause are reported in matching pairs for every activity.
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MobclickAgent.onPause(activity);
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
}
