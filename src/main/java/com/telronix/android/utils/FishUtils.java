/*
 * Collects app-wide helpers: sound playback from a shared SoundPool, Bluetooth, GPS and network
 * checks, a random easter-egg draw, '#' highlight markup, signing voice URLs, cache sizing and
 * clearing, version comparison, and the update dialog that hands off to the system
 * DownloadManager. Cache paths come from FileUtils, so sizes and deletions follow its
 * external-storage root. Static state is limited to the sound pool and its id cache, while the
 * update dialog reads and writes flags on MainActivity.mMainActivity, which must be set before it
 * is shown.
 */
package com.telronix.android.utils;

import android.Manifest;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.telronix.android.R;
import com.telronix.android.constant.AppCache;
import com.telronix.android.constant.Constants;
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.utils.ui.DialogUtils;
import com.beldania.common.utils.NetworkUtils;
import com.beldania.common.utils.RandomUtils;
import com.beldania.common.utils.encrypt.Md5;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

/**
 * Fish相关的工具类
 */
public class FishUtils {

    /**
     * The value the random draw must hit for an egg, also passed as the draw's lower bound.
     */
    private static final int GITT_ANCHOR = 1;
    /**
     * Wrap the text between paired '#' marks in highlightMessage; the spaces sit outside the tags.
     */
    private static final String FONT_START = " <font color='#4DB5A4'>";
    private static final String FONT_END = "</font> ";

    /**
     * Created lazily by loadSound and shared by every playSound call.
     */
    private static SoundPool sSoundPool;
    /**
     * Maps a raw resource id to its SoundPool sound id so each resource is loaded only once.
     */
    private static final SparseIntArray sSoundIds = new SparseIntArray();

    /**
     * Synchronized so concurrent first calls cannot create two pools or load the same resource
     * twice; the pool allows up to 5 simultaneous streams on the music stream, and 0 from get
     * marks a resource not yet loaded.
     */
    private static synchronized int loadSound(Context context, int soundId) {
        if (sSoundPool == null) {
            sSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        int id = sSoundIds.get(soundId, 0);
        if (id == 0) {
            id = sSoundPool.load(context, soundId, 1);
            sSoundIds.put(soundId, id);
        }
        return id;
    }

    /**
     * 判断蓝牙是否开启
     *
     * @return bluetooth is enable
     */
    public static boolean chkBluetoothIsEnable() {
        // Devices without Bluetooth have no default adapter and are reported as disabled.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }
        if (mBluetoothAdapter.isEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * gps is open.
     *
     * @param context the context
     * @return the boolean
     */
    public static final boolean isGPSOPen(Context context) {
        // Only the GPS provider is checked; network-based location does not count.
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enable = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (enable) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * gps permission is enable.
     *
     * @param context the context
     * @return the boolean
     */
    public static final boolean isGPSPermissionEnable(Context context) {
        PackageManager pm = context.getPackageManager();
        // Checks only fine location for this package; coarse location alone gives false.
        return pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否获得彩蛋
     * 随机数等于1，即 需要返回的.
     *
     * @return is gett egg
     */
    public static boolean isGettingEgg() {
        boolean isGettingEgg = false;
        // Default of 2 applies in debug builds or before startup config is cached, drawing between
        // 1 and 2.
        int _startups = 2;
        if (!Constants.DEBUG_MODEL && AppCache.hasStartup())
            _startups = (int) (1 / AppCache.getStartups().easter_eggs);
        if (RandomUtils.random(GITT_ANCHOR, _startups) == GITT_ANCHOR)
            isGettingEgg = true;

        return isGettingEgg;
    }

    /**
     * 检测网络                                             .
     *
     * @param context the context
     * @return boolean
     */
    public static boolean networkIsEnable(Context context) {
        // Shows the no-network toast every time the check fails.
        boolean flag = NetworkUtils.isAvailable(context);
        if (!flag) {
            com.beldania.common.utils.ToastUtils.show(context, context.getString(R.string.error_without_network));
        }
        return flag;
    }

    /*
    *  检测网络                                             .
    *
    * @param context the context
    * @return boolean
    */
    public static boolean networkIsEnable(Context context, boolean notice) {
        // Same check as above, but the toast appears only when notice is true.
        boolean flag = NetworkUtils.isAvailable(context);
        if (!flag && notice) {
            com.beldania.common.utils.ToastUtils.show(context, context.getString(R.string.error_without_network));
        }
        return flag;
    }

    /**
     * Play sound.
     */
    public static void playSound(final Context context, int soundId) {
        // Loads on first use; the pool is copied to a final local so the delayed Runnable can use
        // it.
        final int id = loadSound(context, soundId);
        final SoundPool sp = sSoundPool;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolum = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float audioCurrentVolum = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Matches playback to the media volume; for example current 7 of max 15 gives about 0.47
        // on both channels.
        final float audioRatio = audioCurrentVolum / audioMaxVolum;
        // new Handler() binds to the calling thread's Looper, so call this from the main thread;
        // SoundPool.load returns before decoding finishes, and the 500 ms delay gives a first-time
        // load time to complete.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //将音量在AudioManager里面得到后，将数值设置给SoundPool即可
                sp.play(id, audioRatio, audioRatio, 1, 0, 1);
            }
        }, 500);
    }

    /**
     * Highlight message.
     *
     * @param message the message
     * @return the string
     */
    public static String highlightMessage(String message) {
        // Splitting on "" yields single characters, so each '#' can be tested on its own.
        String[] array = message.split("");
        boolean isStart = true;
        for (int i = 0; i < array.length; i++) {
            // Marks alternate open and close: "a#b#c" becomes "a <font color='#4DB5A4'>b</font>
            // c"; an odd count leaves the last tag open.
            if (array[i].equals("#")) {
                if (isStart) {
                    array[i] = FONT_START;
                    isStart = false;
                } else {
                    array[i] = FONT_END;
                    isStart = true;
                }
            }
        }

        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < array.length; j++) {
            sb.append(array[j]);
        }
        return sb.toString();
    }

    /**
     * 给声音地址添加加密字段.
     *
     * @param soundurl the soundurl
     * @return the string
     */
    public static String appendSecretToVoice(String soundurl) {
        String result;
        // Picks the separator by whether a query already exists, e.g. "x.m4a?a=1" gets "&secret="
        // and "x.m4a" gets "?secret="; the MD5 covers the whole URL plus a fixed suffix.
        if (soundurl.contains("?")) {
            result = soundurl + "&secret=" + Md5.encode(soundurl + "VOICE_SECRET_KEY_PLACEHOLDER");
        } else {
            result = soundurl + "?secret=" + Md5.encode(soundurl + "VOICE_SECRET_KEY_PLACEHOLDER");
        }

        return result;
    }

    public static void startLocation(Context context) {
        com.beldania.common.utils.IntentUtils.sendBroadcast(context,
                "com.telronix.android.action.START_LOCATION");
    }

    /**
     * clear voice cache
     */
    public static void clearVoiceCache() {
        try {
            // false keeps the cache_voice folder itself and removes only its contents.
            deleteFolderFile(getVoiceCacheFolderPath(), false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * clear all cache file/image and so on.
     */
    public static void clearAllCache() {
        try {
            // Removes everything under the app root, including the offline, temp and cache_voice
            // folders once emptied; only the root stays.
            deleteFolderFile(FileUtils.getAppFilePath(), false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * delete the children of a folder recursively; when deleteThisPath is true, also delete the path itself
     * if it is a file or an empty folder.
     *
     * @param filePath         the file path
     * @param deleteThisPath   whether to delete the path itself
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) throws IOException {
        // A null or empty path does nothing.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.isDirectory()) {
                // if file is a directory,delete all the children
                File files[] = file.listFiles();
                // Children are always deleted with true, so subfolders go once their contents are
                // gone.
                for (int i = 0; i < files.length; i++) {
                    deleteFolderFile(files[i].getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                if (!file.isDirectory()) {
                    // if file is a file ,delete it.
                    file.delete();
                } else {

                    // A folder is removed only if nothing is left in it, so one undeletable file
                    // keeps every folder above it.
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * get cache size in mb size, for show in client interface
     */
    public static float getCacheSize(Context context) {
        // Reports the whole app folder in MB of 1,000,000 bytes.
        return  getOfflineCacheSize();
    }

    /**
     * get cache size in kb size, the real use data. that's 1000 no 1024
     */
    public static long getCacheSizeLongKB(Context context) {
        // universal image loader cache size
        File file = StorageUtils.getCacheDirectory(context);

        long fileSize = 0;

        try {
            // Image loader cache first; a failure adds nothing, so the total stays partial.
            fileSize += getFolderSize(file);
        } catch (Exception e) {
            fileSize += 0;
            e.printStackTrace();
        }

        // voice file cache
        File voiceFile = new File(getVoiceCacheFolderPath());
        try {
            fileSize += getFolderSize(voiceFile);
        } catch (Exception e) {
            fileSize += 0;
            e.printStackTrace();
        }

        // Decimal kilobytes, e.g. 2,500,000 bytes gives 2500.
        return fileSize / 1000l;
    }

    /**
     * get image cache size in mb
     */
    public static float getImageCacheSize(Context context) {
        // universal image loader cache size
        File file = StorageUtils.getCacheDirectory(context);
        float fileSize = 0.0f;
        try {
            fileSize += getFolderSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Decimal megabytes, e.g. 3,000,000 bytes gives 3.0.
        return  fileSize / 1000000f;
    }

    /**
     * get voice cache size in mb
     */
    public static float getVoiceCacheSize() {
        File file = new File(getVoiceCacheFolderPath());
        float fileSize = 0.0f;
        try {
            fileSize += getFolderSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  fileSize / 1000000f;
    }

    /**
     * get app directory size in mb
     */
    public static float getOfflineCacheSize() {
        // Measures the whole app root, not only the offline folder.
        File file = new File(FileUtils.getAppFilePath());
        float fileSize = 0.0f;
        try {
            fileSize += getFolderSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  fileSize / 1000000f;
    }

    /**
     * get folder size in bytes
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        // listFiles returns null for a missing folder or a plain file, so the loop throws; the
        // size helpers catch that and leave their total at 0.
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);

            } else {
                size = size + fileList[i].length();

            }
        }
        return size;
    }

    public static String getVoiceCacheFolderPath() {
        // Same folder that FileUtils.createDirectory makes as cache_voice.
        String voicePath = FileUtils.getSdcardPath() + "/" + Constants.fish_saying_root + "/cache_voice";
        return voicePath;
    }

    /**
     * Returns true only when the local version equals or is newer than the server's.
     */
    public static boolean checkIsLatestVersion(String localVersion, String serverVersion) {
        // A null or empty local version always counts as outdated.
        if (localVersion == null || localVersion.length() == 0) {
            return false;
        }

        if (localVersion.equals(serverVersion)) {
            return true;
        }

        // local version 1-2-3
        // server version 1-2-4
        // split string to string array, split string is .
        String[] arrayLocal = localVersion.replace(".", "-").split("-");
        String[] arrayServer = serverVersion.replace(".", "-").split("-");

        // Inputs made only of separators, such as ".", split into zero parts.
        if (arrayLocal.length == 0 || arrayServer.length == 0) {
            return false;
        }

        // The shorter version is padded with 0, so "1.2" against "1.2.0" compares as equal.
        int maxLength = Math.max(arrayLocal.length, arrayServer.length);

        for (int i = 0; i < maxLength; i++) {
            int intLocal = 0;
            int intServer = 0;
            if (i < arrayLocal.length) {
                try {
                    // A part that is not a number, such as "beta", counts as 0.
                    intLocal = Integer.parseInt(arrayLocal[i]);
                } catch (NumberFormatException e) {
                }
            }
            if (i < arrayServer.length) {
                try {
                    intServer = Integer.parseInt(arrayServer[i]);
                } catch (NumberFormatException e) {
                }
            }
            // The first differing part decides: "1.10" against "1.9" gives 10 > 9, so true.
            if (intLocal > intServer) {
                return true;
            } else if (intLocal < intServer) {
                return false;
            }
        }
        // Numerically equal but textually different versions, like "1.2" and "1.2.0", return
        // false.
        return false;
    }

    /**
     * Show the dialog that asks the user to update to a new version.
     */
    public static void showUpdateVersionDialog(final Context context, String message, final String url, final boolean isForced_update) {
        String title = context.getString(R.string.find_new_version);
        String firstButton = context.getString(R.string.update_now);
        String lastButton = context.getString(R.string.update_later);

        // A forced update swaps the title and turns the second button into exiting the app.
        if (isForced_update) {
            title = context.getString(R.string.find_new_version_Forced);
            lastButton = context.getString(R.string.exit_app_without_update);
        }


        // Notices and shake are suspended while the dialog is open; each button restores them.
        MainActivity.mMainActivity.isShowNotice = false;
        MainActivity.mMainActivity.setShakeDisable();
        DialogUtils.ShowDialog(context, title, message, firstButton, lastButton, new DialogUtils.DialogCallBackTwoBtn() {
            @Override
            public void sure() {
                // The download is queued before the flags are restored; on a forced update the app
                // then shows a toast and exits.
                downloadNewVersionApp(context, url);

                MainActivity.mMainActivity.isShowNotice = true;
                MainActivity.mMainActivity.setShakeEnable();

                if (isForced_update) {

                    com.beldania.common.utils.ToastUtils.show(context, context.getString(R.string.exit_app_with_update));
                    MainActivity.mMainActivity.exitApp();
                }

            }

            @Override
            public void cancel() {

                // 如果是强制升级的话，点击取消后退出app
                if (isForced_update) {

                    // A forced update declined by the user exits without downloading.
                    MainActivity.mMainActivity.exitApp();
                }

                MainActivity.mMainActivity.isShowNotice = true;
                MainActivity.mMainActivity.setShakeEnable();
            }
        });
    }

    /**
     * download new version of app from url
     *  使用系统下载管理器下载.
     */
    private static void downloadNewVersionApp(Context context, String url) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Lets the system download over Wi-Fi or mobile data and hides the entry from the
        // downloads UI.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        request.setVisibleInDownloadsUi(false);

        long id = downloadManager.enqueue(request);
        // Keeps the enqueue id in AppCache.appDownloadId, overwriting any earlier one.
        AppCache.appDownloadId = id;
    }
}
