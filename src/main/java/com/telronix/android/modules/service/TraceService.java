/*
 * Keeps a background location trace running. onCreate uploads cached positions, registers a
 * broadcast receiver and starts a timer whose task posts message 1 to the handler, which asks the
 * AMap client for a fix. Each fix arrives in onLocationChanged, which caches it, refreshes the
 * mine list when needed and passes it to computeLatLng. computeLatLng compares the fix with
 * lastLatLng: a move of at least 100 m reports the nearest mine in range and may refetch mines.
 * Five still fixes stretch the timer from 5 to 30 minutes until movement resumes, and results are
 * broadcast as String events on EventBus.
 */
package com.telronix.android.modules.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.Mines;
import com.telronix.android.entity.MinesList;
import com.telronix.android.modules.fishlog.FishLogUtil;
import com.telronix.android.receiver.NetworkTypeUtils;
import com.telronix.android.utils.AllShowDialogUtil;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.FishUtils;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.SettingUtils;
import com.telronix.android.utils.UserLocationUtils;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.utils.uMengLog.UMengLogUtils;
import com.google.gson.Gson;
import com.beldania.common.utils.TimeUtils;
import com.beldania.common.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 跟踪定位服务
 */
public class TraceService extends Service implements AMapLocationListener {

    /**
     * Rebuilt whenever null, because stopTimer cancels it and a cancelled java.util.TimerTask
     * cannot be scheduled again.
     */
    private TimerTask task;
    private static final String TAG = "TraceService";
    private LatLng firstLatLng;
    private LatLng lastLatLng;
    /**
     * Day stamp in yyyyMMdd form of the last successful mine fetch; it starts empty, so the first
     * valid fix always triggers getAllMines.
     */
    private String mineDate = "";
    /**
     * Set from the server response; while still 0, the check dis >= minesRadius in chkMoveRegion
     * is always true, so the first moving fix refetches mines.
     */
    private long minesRadius = 0;
    private static final long DEFAULT_TIMER_PERIOD = 5 * 60 * 1000;
    private static final long MAX_TIMER_PERIOD = 30 * 60 * 1000;
    /**
     * Current timer period; startTimer overwrites it, and startLocation reads it only when the
     * location client is first built.
     */
    private long TIMER_PERIOD = DEFAULT_TIMER_PERIOD;
    private final int MIN_DISTANCE = 100;//最小100米的移动距离，忽略误差
    private static final long REGION_VOICE_RADIUS = 9 * 1000;//更新voice的距离
    private final int TIMEOUT_LOCATION = 5 * 1000;//5秒超时
    private static final int MAX_COUNT_MOVELESS = 5;//连续5次没移动超过100米，延迟timer
    /**
     * Starting at true means a connectivity broadcast with the network already up does not start a
     * fix; only an off-to-on change does.
     */
    private boolean lastNetStatus = true;//上次的网络状态
    private Timer timer;

    /**
     * Posted as plain String events, so subscribers compare the event string against these values.
     */
    public static String LOCATION_COMPULETE = "LOCATION_COMPULETE";
    public static String LOCATION_SUCCESS= "LOCATION_SUCCESS";
    public static String LOCATION_FAILURE = "LOCATION_FAILURE";

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * True while the timer runs at MAX_TIMER_PERIOD; in that state countMoveless stops growing.
     */
    private boolean hasDelayTimer = false;
    private int countMoveless = 0;

    /**
     * Reused across fixes for analytics, so keys put by earlier fixes stay until overwritten.
     */
    Map<String, String> map = new HashMap<>();
    Map<String, String> logLocation = new HashMap<>();
    private long startTime;
    private long endTime;

    /**
     * Static, so the fetched mines outlive a single service instance; getAllMines replaces the
     * contents and chkInsideMines removes reported entries.
     */
    private static List<Mines> allMines = new ArrayList<>();

    private CommandReceiver cmdReceiver;

    /**
     * Android constructs services on the main thread, so this handler binds to the main looper and
     * timer ticks from the Timer thread run startLocation there.
     */
    final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1 && enableLocation) {


                // Before the first mine list arrives every tick starts a fix; afterwards a tick
                // starts one only when the push-message setting is on.
                if (isFirst) {
                    startLocation();
                }
                if (SettingUtils.getStatusOfPushMessage(getApplicationContext())) {
                    startLocation();
                }
            }
            return false;
        }
    });


    private boolean enableLocation = true;
    private boolean isFirst = true;

    @Override
    public void onCreate() {
        super.onCreate();

        // Seeded from the cache so the first computeLatLng has a previous point to measure
        // against.
        lastLatLng = new LatLng(LocationCache.getLastLat(), LocationCache.getLastLng());
        //检测并上传一次位置信息
        UserLocationUtils.getAllUserLocations(getApplicationContext());
        postUserLocation();
        initReceiver();
        //创建一个定时调用获取定位的方法
        startTimer();

        lastNetStatus = FishUtils.networkIsEnable(this, false);
    }

    /**
     * Each run only sends message 1; the location work happens on the handler's thread.
     */
    private void createTimerTask() {
        task = new TimerTask() {
            public void run() {
                //在每次需要执行的代码放到这个方法中
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
    }

    private void startTimer() {
        startTimer(TIMER_PERIOD);
    }

    private void startTimer(long timePeriod) {
        if (task == null) {
            createTimerTask();
        }
        TIMER_PERIOD = timePeriod;
        // A daemon Timer with delay 0, so a fix is requested at once and then every timePeriod ms;
        // stopTimer has to run before this or the old timer keeps firing alongside.
        timer = new Timer(true);
        //每隔ms调用一次定位方法
        timer.schedule(task, 0, TIMER_PERIOD);
    }

    /**
     * Clears both fields so the next startTimer builds a fresh Timer and TimerTask.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * 无移动超过5次，延长时间
     */
    private void delayTimer() {
        // Example: after five fixes each under 100 m from the previous one, the period becomes 30
        // minutes.
        stopTimer();
        startTimer(MAX_TIMER_PERIOD);
        hasDelayTimer = true;
    }
    /**
     * 重置5分钟的timer
     */
    private void resumeTimer() {
        stopTimer();
        startTimer(DEFAULT_TIMER_PERIOD);
        hasDelayTimer = false;
    }

    //开始定位
    public void startLocation() {

        startTime = (new Date()).getTime();
        Log.v("===location", "location1");
        // The client is built once and reused, so its interval stays at whatever TIMER_PERIOD held
        // on the first call.
        if (mlocationClient == null) {
            Log.v("===location", "location2");
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔
            mLocationOption.setInterval(TIMER_PERIOD);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }

        // Stopping first restarts the request even if a previous one is still running.
        mlocationClient.stopLocation();
        mlocationClient.startLocation();
    }

    //结束定位
    public void closeLocation() {

        Log.i(TAG, "TraceService-closeLocation");
        //通知定位结束
        EventBus.getDefault().post(LOCATION_COMPULETE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 当位置发生改变时触发
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {

        Log.i(TAG, "TraceService-onLocationChanged");
        Log.v("===location", "location3");

        // Sent before any checks, so listeners learn the request ended whether it succeeded or
        // failed.
        EventBus.getDefault().post(LOCATION_COMPULETE);

        if (aLocation != null) {
            Log.v("===location", "location4");
            Log.i(TAG, aLocation.getLatitude()+"");
            // A latitude of exactly 0 is treated as a failed fix: onLocationFailure posts
            // LOCATION_FAILURE and the success events below are skipped.
            if(aLocation.getLatitude()==0){
                Log.v("===location", "location5");
                onLocationFailure();
                return;
            }
            Log.v("===location", "location6");
            LocationCache.cacheLocation(getApplicationContext(), aLocation);
            if (firstLatLng == null) {
                firstLatLng = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
            }
            if (lastLatLng == null) {
                lastLatLng = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
            }

            // lastLatLng still holds the previous point here, since computeLatLng replaces it only
            // afterwards.
            saveUserLocation();

            String lastDate = TimeUtils.getDateTimeByFormat("yyyyMMdd");
            // Mines are refetched here whenever the day changes or no fetch has yet succeeded,
            // besides the refetches chkMoveRegion asks for.
            if(!lastDate.equals(mineDate)){
                getAllMines(aLocation.getLatitude()+"", aLocation.getLongitude()+"");
            }
            computeLatLng(aLocation.getLatitude(), aLocation.getLongitude());
        }

        if (UMengLogUtils.isFirstLocation) {
            UMengLogUtils.isFirstLocation = false;
        }

        map.put("location_success", "true");
        logLocation.put("event_id", "location_success_button");

        EventBus.getDefault().post(LOCATION_SUCCESS);

        postLog();
    }

    /**
     * Runs only when the location button flagged the request; it records the time since startTime
     * keyed by the current network type, then clears the flag so later timer fixes are not logged.
     */
    private void postLog() {
        if (UMengLogUtils.isClickLocationButton) {
            endTime = (new Date()).getTime();

            map.put(NetworkTypeUtils.getState(getApplicationContext()), UMengLogUtils.timeToInterregional(startTime, endTime));

            map.put("__ct__",
                    UMengLogUtils.timeConversion(startTime,endTime));

            UMengLogUtil.locationButton(getApplicationContext(), map);

            UMengLogUtils.isClickLocationButton = false;

            FishLogUtil.addLog(getApplicationContext(), logLocation);
        }
    }

    /**
     * 定位失败
     */
    private void onLocationFailure() {


        Log.i(TAG, "TraceService-onLocationFailure");

        map.put("location_success", "false");
        logLocation.put("event_id", "location_failed_button");

        // The toast is shown only when AllShowDialogUtil has an activity.
        if (AllShowDialogUtil.getActivity() != null) {
            ToastUtils.show(this, "定位失败, 请重试或检查设置");
        }
        EventBus.getDefault().post(LOCATION_FAILURE);

        postLog();

        if (UMengLogUtils.isFirstLocation) {
            UMengLogUtil.fistLocationFailed(getApplicationContext());
            UMengLogUtils.isFirstLocation = false;
        }
    }

    /**
     * 更新位置信息
     *
     * @param lat
     * @param lng
     */
    private void computeLatLng(double lat, double lng) {

        LatLng locationLatLng = new LatLng(lat, lng);
        // Distance in metres to the previous point; lastLatLng is replaced right after, so each
        // comparison is between consecutive fixes.
        float moveDis = AMapUtils.calculateLineDistance(locationLatLng, lastLatLng);
        lastLatLng = locationLatLng;

        // Example: a 150 m jump resets countMoveless, checks mines and region and, if the timer
        // was slowed, returns it to 5 minutes.
        if (moveDis >= MIN_DISTANCE) {//有移动
            countMoveless = 0;
            saveUserLocation();
            chkInsideMines(lat, lng);
            chkMoveRegion(lat, lng);

            if (hasDelayTimer) {
                resumeTimer();
            }
        } else {
            // While the timer is already slowed, still fixes are not counted.
            if (!hasDelayTimer) {
                countMoveless++;
                Log.i(TAG, "countMoveless:" + countMoveless);
                if (countMoveless >= MAX_COUNT_MOVELESS) {
                    delayTimer();
                }
            }
        }
    }

    /**
     * 缓存位置信息
     */
    private void saveUserLocation() {
        // Nothing is cached or queued for upload while logged out.
        if (LoginManager.isLogin()) {
            LocationCache.cacheLocation(getApplicationContext(), lastLatLng);
            UserLocationUtils.saveUserLocation(getApplicationContext(), lastLatLng);
        }
    }

    private void chkMoveRegion(double lat, double lng) {
        if (firstLatLng != null) {
            LatLng myLatLng = new LatLng(lat, lng);
            // Distance from the anchor point set at the last refetch.
            float dis = AMapUtils.calculateLineDistance(myLatLng, firstLatLng);

            // Leaving the server-given radius around the anchor moves the anchor to this point and
            // refetches mines for the new area.
            if (dis >= minesRadius) {
                firstLatLng = myLatLng;
                getAllMines(lat + "", lng + "");
            }

            // Also moves the anchor after 9 km, without a refetch.
            if (dis >= REGION_VOICE_RADIUS) {
                firstLatLng = myLatLng;
            }
        }
    }

    /**
     * 上报命中的探矿
     *
     * @param mineId
     * @param distance
     */
    public void pushMines(String mineId, float distance) {

        String urlStr = ApiBuilderNew.postMine();

        RequestParams params = new RequestParams();
        params.put("mine_id", mineId);
        params.put("distance", distance);
        params.put("alias", Constants.ALIAS);


        // The result is only logged; chkInsideMines has already removed the mine from allMines.
        FHttpClient.post(urlStr, params, new BaseResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Log.i(TAG, "push a mine success");
            }

            @Override
            public void onFailure(String content) {
                Log.i(TAG, "push a mine failure");
            }
        });
    }

    public void getAllMines(String latitude, String longitude) {

        String urlStr = ApiBuilderNew.getMines();

        RequestParams params = new RequestParams();
        params.put("latitude", latitude);
        params.put("longitude", longitude);


        FHttpClient.get(urlStr, params, new JsonResponseHandler<MinesList>(MinesList.class) {

            @Override
            public void onSuccess(MinesList result) {

                // A null result or item list leaves mineDate unchanged, so the next fix asks
                // again.
                if (result != null && result.items != null) {

                    mineDate = TimeUtils.getDateTimeByFormat("yyyyMMdd");
                    minesRadius = result.radius;

                    allMines.clear();
                    allMines.addAll(result.items);

                    // The first successful fetch runs computeLatLng on lastLatLng and clears
                    // isFirst, which from then on makes the handler depend on the push setting.
                    if(isFirst && lastLatLng != null){
                        isFirst = false;
                        computeLatLng(lastLatLng.latitude, lastLatLng.longitude);
                    }
                }
            }
        });
    }

    public void chkInsideMines(double lat, double lng){
        if(!allMines.isEmpty()) {

            LatLng currentLatlng = new LatLng(lat, lng);
            int size = allMines.size();
            int minPosition = -1;
            float minDistance = -1;
            // Keeps the closest mine whose own radius contains the point, with -1 marking no hit
            // yet. Example: mines at 80 m (radius 100) and 30 m (radius 20) give only the first in
            // range, so it is reported.
            for (int i = 0; i < size; i++) {
                Mines mines = allMines.get(i);
                LatLng tempLatLng = new LatLng(mines.location.lat, mines.location.lng);
                float distance = AMapUtils.calculateLineDistance(currentLatlng, tempLatLng);
                if (distance <= mines.radius) {//在范围之内，记录最近的一个
                   if(minDistance==-1){//第一个命中的
                        minDistance = distance;
                       minPosition = i;
                   }else if(distance < minDistance){
                       minDistance = distance;
                       minPosition = i;
                   }
                }
            }

            // Removing the reported mine means each mine is reported once per fetched list; a
            // refetch brings it back.
            if(minPosition!=-1){
                pushMines(allMines.get(minPosition).get_id(), minDistance);
                allMines.remove(minPosition);
            }
        }
    }



    /**
     * 上传缓存的用户位置
     */
    public void postUserLocation() {

        if (!UserLocationUtils.getList().isEmpty()) {

            if (LoginManager.isLogin()) {
                // The whole cached list is sent as one JSON string in the data parameter.
                String locations = new Gson().toJson(UserLocationUtils.getList());
                String urlStr = ApiBuilderNew.getApiUserLocation();

                RequestParams requestParams = new RequestParams();
                requestParams.put("data", locations);

                // The cache is cleared only on success, so after a failure the same positions are
                // sent again by the next call.
                FHttpClient.post(urlStr, requestParams, new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String content) {

                        UserLocationUtils.clearAllLocation(getApplicationContext());
                    }

                    @Override
                    public void onFailure(String content) {

                    }
                });
            }
        }
    }

    private void closeTrace() {
        Log.i(TAG, "-------------------closeTrace-------------------");
        // Cancels only the timer here; stopSelf then leads to onDestroy, which cancels the task,
        // drops pending messages and destroys the client.
        timer.cancel();
        closeLocation();
        stopSelf();
    }

    public void initReceiver() {
        cmdReceiver = new CommandReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction("com.telronix.android.action.CLOSE_TRACE_SERVICE");
        filter.addAction("com.telronix.android.action.START_LOCATION");
        // Connectivity changes let a fix be retried when the network comes back.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(cmdReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        // Drops ticks already queued so no startLocation runs after destruction.
        handler.removeMessages(1);
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        // Pairs with registerReceiver in initReceiver.
        unregisterReceiver(cmdReceiver);
    }

    private class CommandReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.telronix.android.action.CLOSE_TRACE_SERVICE")) {
                closeTrace();
            }
            if (intent.getAction().equals("com.telronix.android.action.START_LOCATION")) {
                startLocation();
            }
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Starts a fix only on the change from no network to network, then records the new
                // state.
                if (FishUtils.networkIsEnable(TraceService.this, false)) {

                    if (!lastNetStatus) {
                        startLocation();
                    }

                    lastNetStatus = true;

                } else {
                    lastNetStatus = false;
                }
            }
        }

    }
}
