/*
 * Buffers analytics log entries in SharedPreferences as one JSON string and uploads them on
 * request. onCreate registers a receiver for two broadcast actions. ADD_LOG unpacks a map from the
 * intent bundle, stamps it with user, device, network, time and location fields, and appends it to
 * the stored list. UPDATE_LOG posts the whole stored JSON to the log endpoint. After a successful
 * post, only as many entries as were sent are removed from the front, so entries appended during
 * the request survive.
 */
package com.telronix.android.modules.fishlog;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.alipay.sdk.encrypt.MD5;
import com.telronix.android.constant.Constants;
import com.telronix.android.receiver.NetworkTypeUtils;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.GsonHelper;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.TimeUtils;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FishLogService extends Service {

    /**
     * Used both as the preferences file name and as the key of the single JSON string holding all
     * pending logs.
     */
    private static final String FISH_LOG_TAG = "fishLogTag";

    //preference
    private SharedPreferences sharedPreferences;

    //receiver
    private LogReceiver logReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // init must run before initReceiver, since the receiver's handlers read sharedPreferences.
        init();
        initReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void init() {
        sharedPreferences = getSharedPreferences(FISH_LOG_TAG, MODE_APPEND);
    }

    /**
     * Sends nothing when no logs are stored or the stored string fails GsonHelper.isJson; entries
     * stay stored until a later success removes them.
     */
    public void updateLog() {
        String json = sharedPreferences.getString(FISH_LOG_TAG, null);
        if (json != null && GsonHelper.isJson(json)) {
            update(json);
        }
    }

    private void update(String json) {
        String url = ApiBuilderNew.getApiPostLogs();
        // Only onSuccess is overridden, so on any other outcome the stored logs are left untouched
        // and go out again on the next UPDATE_LOG.
        FHttpClient.post(getApplicationContext(), url, json, new BaseResponseHandler() {
            @Override
            public void onSuccess(String result) {
                // The count comes from re-parsing the JSON that was posted, not from current
                // storage, which may have grown meanwhile.
                updateSuccess(GsonHelper.getModel(json, FishLogBean.class).getItems().size());
            }
        });
    }

    /**
     * Drops the sent logs, which lead the stored list; logs added while the upload ran stay.
     */
    private void updateSuccess(int sent) {
        FishLogBean fishLogBean = GsonHelper.getModel(sharedPreferences.getString(FISH_LOG_TAG, null), FishLogBean.class);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Example: 3 entries were sent and 5 are now stored, so subList(3, 5) keeps the two added
        // since; if 3 or fewer are stored, or getModel yields null, the else branch runs.
        if (fishLogBean != null && fishLogBean.getItems().size() > sent) {
            List<Map<String, Object>> logs = fishLogBean.getItems();
            // Copying into a new ArrayList detaches the kept entries from the subList view before
            // serializing.
            fishLogBean.setItems(new ArrayList<>(logs.subList(sent, logs.size())));
            edit.putString(FISH_LOG_TAG, new Gson().toJson(fishLogBean));
        } else {
            // clear() removes every key in this preferences file, not only FISH_LOG_TAG.
            edit.clear();
        }
        // commit writes synchronously, so the next read of the store sees this result.
        edit.commit();
    }

    /**
     * Null or empty maps are ignored; otherwise the stored list is read, extended by one stamped
     * entry and written back whole, starting a fresh FishLogBean when nothing is stored or
     * getModel yields null.
     */
    private void addLog(Map<String, Object> log) {
        if (log != null && !log.isEmpty()) {
            String jsonOld = sharedPreferences.getString(FISH_LOG_TAG, null);
            FishLogBean fishLogBean = null;
            if (jsonOld != null) {
                fishLogBean = GsonHelper.getModel(jsonOld, FishLogBean.class);
            }

            if (fishLogBean == null)
                fishLogBean = new FishLogBean();

            List<Map<String, Object>> logs = fishLogBean.getItems();
            logs.add(addCommonLog(log));
            fishLogBean.setItems(logs);

            //save json to sharePreference
            String jsonNew = new Gson().toJson(fishLogBean);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(FISH_LOG_TAG, jsonNew);
            editor.commit();
        }
    }

    /**
     * Writes the common fields into the caller's map in place and returns that same map,
     * overwriting any same-named keys the entry already had.
     */
    private Map<String, Object> addCommonLog(Map<String, Object> log) {
        if (LoginManager.isLogin() && LoginManager.getUser() != null) {
            log.put("uuid", LoginManager.getUser().get_id());
            String loginType = LoginManager.getLoginType(getApplicationContext());
            // A stored login type of "email" is reported as "yushuo"; other types pass through
            // unchanged.
            if (loginType.equals("email")) {
                loginType = "yushuo";
            }
            log.put("login_type", loginType);
        } else {
            // Without a logged-in user, uuid is MD5.a applied to the bytes of Constants.DEVICE_ID
            // and login_type is "other".
            log.put("uuid", MD5.a(Constants.DEVICE_ID.getBytes()));
            log.put("login_type", "other");
        }
        log.put("origin", "app");
        log.put("system_version", String.format("android-%1$s", Constants.systemVersion));
        log.put("client_version", String.format("android-%1$s", Constants.appVersion));
        log.put("network", NetworkTypeUtils.getState(getApplicationContext()));
        // download_channel and stay_time are always sent as empty strings.
        log.put("download_channel", "");
        log.put("visit_time", TimeUtils.getCurruntTimeFormat(true));
        log.put("stay_time", "");
        // Location fields are the last values held by LocationCache.
        log.put("longitude", LocationCache.getLastLng());
        log.put("latitude", LocationCache.getLastLat());
        log.put("city_id", LocationCache.getLastCityId());
        return log;
    }

    /**
     * Only these two actions reach LogReceiver, so onReceive needs no default branch.
     */
    private void initReceiver() {
        logReceiver = new LogReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LogAction.UPDATE_LOG);
        filter.addAction(LogAction.ADD_LOG);
        registerReceiver(logReceiver, filter);
    }

    private class LogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case LogAction.UPDATE_LOG:
                    updateLog();
                    break;

                case LogAction.ADD_LOG:
                    // The key must match FishLogUtil.MAP_BUNDLE, under which FishLogUtil.addLog
                    // stores the map.
                    Bundle bundle = intent.getBundleExtra(FishLogUtil.MAP_BUNDLE);
                    Map<String, Object> logs = MapBundleUtil.bundleToMap(bundle);
                    addLog(logs);
                    break;
            }
        }
    }
}
