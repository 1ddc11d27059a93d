/*
 * Singleton that turns the device's location into automatic playback of nearby guide voices on a
 * map screen. init stores the area corners, the switch and the callbacks, resets the marker lists,
 * and registers with EventBus and a play-status broadcast receiver. The screen then feeds markers
 * through addMarker and calls ready. Each LOCATION_SUCCESS event goes to locationSuccess, which
 * checks the area and searches for up to ten nearby markers off the main thread, with results
 * landing in onNearestMarkersReady. Playback rotates markers through nearestMarkers, playingMarker
 * and waitingMarker, and a timer after each completion decides when playNext runs; flags such as
 * hasStop, hasReady and listChanged gate every step.
 */
package com.telronix.android.modules.guide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.telronix.android.base.FishApplication;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.GuideGroup;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.modules.service.TraceService;
import com.telronix.android.receiver.OnPlayActionListener;
import com.telronix.android.receiver.PlayActionReceiver;
import com.telronix.android.utils.FishUtils;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.ToastUtils;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.utils.ui.DialogUtils;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/* 云导游实时定位:根据用户位置自动播放附近的语音 */
public class RealTimeLocationUtil {


    /**
     * playNext refuses to play unless this switch exists, is checked and is visible; every checked
     * change is routed to active.
     */
    private SwitchCompat locationBox;                                           //打开关闭的关键控件

    /**
     * When either corner is null, onEvent ignores location successes and isUserLocationValid
     * treats any position as inside the area.
     */
    private LatLng leftTop;                                                     //区域左上角坐标
    private LatLng rightBottom;                                                 //区域右下角坐标

    /**
     * Consumed as a queue by switch2NextVoice (pop at the head, add at the tail), so its order
     * rotates during playback; each search result replaces it wholesale.
     */
    private LinkedList<MarkerWithDistance> nearestMarkers = new LinkedList<>();         //最近的10个覆盖物
    private LinkedList<MarkerWithDistance> allAvailableMarkers = new LinkedList<>();    //所有覆盖物
    /**
     * Keeps the search result as it arrived; onPlayComplete counts this copy because
     * nearestMarkers has already been popped.
     */
    private LinkedList<MarkerWithDistance> nearestMarkersCopy = new LinkedList<>();     //最近覆盖物的副本

    private boolean hasLocation = false;                                        //是否完成定位
    private boolean hasReady = false;                                           //是否点图结束,可以搜索覆盖物
    /**
     * Starts true; only activeInternal clears it and closeInternal sets it again, and playNext and
     * the completion handler return early while it is true.
     */
    private boolean hasStop = true;                                             //实时定位播放是否已停止

    private LatLng userLocation;                                                //用户的位置

    private RealTimeLocationCallBack callBack;                                  //回调接口
    private UserLocationCallBack userLocationCallBack;                          //回调接口 用户位置

    private MarkerWithDistance playingMarker;                                   //正在播放的覆盖物
    /**
     * Prefetched next marker; when the queue runs empty it is set to the playing marker, so a
     * single marker keeps repeating.
     */
    private MarkerWithDistance waitingMarker;                                   //等待播放的覆盖物
    private PlayActionReceiver playActionReceiver;                              //广播
    private MarkerWithDistance header;
    private MarkerWithDistance tailer;
    /**
     * Set when a new search result arrives so that the next switch2NextVoice takes the head of the
     * new list instead of the old waiting marker; it is cleared after that switch.
     */
    private boolean listChanged = false;
    private Voice playingVoice;                                                 //正在播放的语音
    /**
     * Search radius compared against AMapUtils.calculateLineDistance, which measures in metres;
     * the short init passes 50.
     */
    private int maxDistance;
    /**
     * onNearestMarkersReady starts playback by itself only while this is true; init and
     * closeInternal reset it.
     */
    private boolean isFirstIn = true;
    /**
     * Pending delay between a finished voice and the next one; it is unsubscribed on restart,
     * close and destory.
     */
    private Subscription completeTimer;

    /**
     * True when the last search found fewer than two markers; the completion handler then waits
     * 120 seconds instead of 30.
     */
    private boolean playOnce = true;
    private String CGid;
    private Activity activity;


    private RealTimeLocationUtil() {
    }

    /**
     * Eagerly created, so the state survives across screens and init must reset it for each
     * screen.
     */
    private static RealTimeLocationUtil instance = new RealTimeLocationUtil();

    public static RealTimeLocationUtil get() {
        return instance;
    }


    public void init(Activity activity, SwitchCompat locationBox, RealTimeLocationCallBack callBack, UserLocationCallBack userLocationCallBack, LatLng lt, LatLng rb, String CGid) {
        init(activity, locationBox, callBack, userLocationCallBack, lt, rb, CGid, 50);
    }


    /**
     * 可以指定最大距离
     */
    public void init(Activity activity, SwitchCompat locationBox, RealTimeLocationCallBack callBack, UserLocationCallBack userLocationCallBack, LatLng lt, LatLng rb, String CGid, int maxDistance) {
        this.locationBox = locationBox;
        this.callBack = callBack;
        this.maxDistance = maxDistance;
        leftTop = lt;
        rightBottom = rb;
        isFirstIn = true;
        this.CGid = CGid;
        this.activity = activity;
        this.userLocationCallBack = userLocationCallBack;
        allAvailableMarkers = new LinkedList<MarkerWithDistance>();
        nearestMarkers = new LinkedList<MarkerWithDistance>();
        nearestMarkersCopy.clear();
        playingMarker = null;
        waitingMarker = null;
        hasReady = false;
        hasLocation = false;
        if (locationBox != null) {
            // Programmatic setChecked calls also reach this listener when they change the state,
            // so unchecking the switch inside active leads to active(false) and closeInternal.
            locationBox.setOnCheckedChangeListener((compoundButton, b) -> active(b));
        }
        // EventBus throws if this subscriber is already registered, for example after init without
        // destory; the catch re-registers to replace the old subscription.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().register(this);
        }

        // Registered on the application context; any earlier receiver is unregistered first inside
        // this call.
        registerPlayStatusReciever(FishApplication.get());
        // Sets the switch visibility from the current network state.
        onResume();
    }

    private LatLng testLocation = new LatLng(30.6453751102, 104.0494525225);


    /**
     * Enabling points userLocation at testLocation at once; locationSuccess only substitutes the
     * test point while Constants.DEBUG_MODEL is also set.
     */
    public void enableDebugMode(boolean enable) {

        if (enable) {
            userLocation = testLocation;
            changeLocation(testLocation.latitude, testLocation.longitude);
        } else {
            userLocation = LocationCache.getLastLatLng();
        }
        debugMode = enable;
    }

    private boolean debugMode = false;


    // ************************************ 事件部分  ****************************


    public void onEvent(String msg) {

        // Only LOCATION_SUCCESS changes state here; the completion message has no effect and a
        // failure just shows a toast.
        if (msg.equals(TraceService.LOCATION_COMPULETE)) {
        }
        if (msg.equals(TraceService.LOCATION_SUCCESS) && leftTop != null && rightBottom != null) {
            locationSuccess();
        }
        if (msg.equals(TraceService.LOCATION_FAILURE)) {
            ToastUtils.show("定位失败,请重试!");
        }
    }

    /**
     * Empties both marker lists but leaves the playing and waiting markers and nearestMarkersCopy
     * as they are.
     */
    public void clear() {

        if (allAvailableMarkers != null)
            allAvailableMarkers.clear();
        if (nearestMarkers != null)
            nearestMarkers.clear();
    }

    /**
     * The singleton itself survives, so init must run again before reuse; dropping the switch and
     * the activity makes later playNext and active calls stop early.
     */
    public void destory() {

        EventBus.getDefault().unregister(this);
        if (playActionReceiver != null) {
            FishApplication.get().unregisterReceiver(playActionReceiver);
        }

        if (completeTimer != null) {
            completeTimer.unsubscribe();
        }
        debugMode = false;
        locationBox = null;
        clear();
        playActionReceiver = null;
        userLocation = null;
        activity = null;
    }

    // ************************************ 初始化部分  ***********************************************

    public void ready() {

        // hasReady gates the nearby search in locationSuccess and immediate playback in
        // activeInternal, so it must be set after every addMarker call for the screen.
        hasReady = true;
        startLocation();
    }

    public void addMarker(Marker marker) {
        // Markers carrying any other object are ignored; each kept marker starts with distance -1
        // until the first search.
        if (marker != null && marker.getObject() != null && (marker.getObject() instanceof Voice || marker.getObject() instanceof GuideGroup)) {
            allAvailableMarkers.add(new MarkerWithDistance(marker));
        }
    }

    //修改测试位置
    public void changeLocation(double latitude, double longitude) {

        testLocation = new LatLng(latitude,longitude);
        // Clearing hasLocation makes activeInternal wait for a new location event before playing.
        hasLocation = false;
    }

    public void onPlayComplete(int time) {

        // A fresh location request can refresh nearestMarkers while the delay runs.
        startLocation();

        if (completeTimer != null) {
            completeTimer.unsubscribe();
        }
        // time is in seconds: a normal completion passes 30, giving a 30000 ms timer that fires on
        // the main thread.
        completeTimer = Observable.timer(time * 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {

            // With no markers, or one marker that is the one just played (identity comparison),
            // the handler waits another 120 seconds instead of repeating it; otherwise it
            // advances.
            if (nearestMarkersCopy.size() == 0) {
                onPlayComplete(120);
            } else if (nearestMarkersCopy.size() == 1) {
                if (nearestMarkersCopy.get(0).equals(playingMarker)) {
                    onPlayComplete(120);
                } else {
                    playNext();
                }

            } else {
                playNext();
            }

        });
    }

    //     ************************   播放逻辑部分  ***************************************


    //开始或 或者完成后的
    private void playNext(int times) {

        if (hasStop || locationBox == null || !locationBox.isChecked() || locationBox.getVisibility() != View.VISIBLE) {
            return;
        }

        // times counts switch attempts. For a queue of 3, calls with times 0 to 3 each switch
        // once, and the call with times 4 shows the error, which bounds the recursion when no
        // marker can be selected.
        if (nearestMarkers == null || times > nearestMarkers.size()) {
            showPlayError();
            return;
        }

        times += 1;

        // The switch fills playingMarker, which is then played, or retried if still null.
        switch2NextVoice();

        if (playingMarker != null) {
            playMarker(playingMarker.marker);
        } else {
            playNext(times);
        }
    }

    private void playNext() {
        playNext(0);
    }


    private void showPlayError() {
        ToastUtils.show("暂无可播放的故事");
    }

    //切换播放的歌曲
    private void switch2NextVoice() {

        // Rotation example after a new search of A, B, C: A plays, B waits, C stays queued; on the
        // next call A goes to the tail, B plays and C waits, so the list cycles.
        if (nearestMarkers == null) {
            return;
        }

        //假如上一首播放的不属于最近的十首,则需要放进去
        if (playingMarker != null && !listChanged) {
            // After a new search the old marker is not appended, because the fresh list already
            // holds the current nearest markers.
            nearestMarkers.add(playingMarker);
        }

        if (waitingMarker != null && !listChanged) {
            playingMarker = waitingMarker;
        } else if (nearestMarkers.size() > 0) {
            // Reached when there is no waiting marker or the list has just changed; the head
            // becomes the playing marker.
            MarkerWithDistance temp = nearestMarkers.pop();
            //与正在播放的是同一个对象时,换下一个并把它放回队尾
            if (nearestMarkers.size() > 0 && playingMarker != null && playingMarker.marker.getObject().equals(temp.marker.getObject())) {
                playingMarker = nearestMarkers.pop();
                nearestMarkers.add(temp);
            } else {
                playingMarker = temp;
            }
        }

        // With a single-element list A: A plays, the queue is empty, so A also waits; next time A
        // is appended, taken as playing and popped as waiting again.
        if (nearestMarkers.size() > 0) {
            waitingMarker = nearestMarkers.pop();
        } else {
            waitingMarker = playingMarker;
        }
        if (listChanged) {
            listChanged = false;
        }
    }


    /**
     * Resolves the voice to play: a Voice marker directly, or the first item of a GuideGroup;
     * markers with no object or an empty group play nothing.
     */
    private void playMarker(Marker marker) {

        if (marker.getObject() == null) {
            return;
        }

        Voice voice = null;
        Object obj = marker.getObject();

        if (obj instanceof Voice) {
            voice = (Voice) obj;
        }

        //取组内第一条语音
        if (obj instanceof GuideGroup) {
            GuideGroup group = (GuideGroup) obj;
            if (group.items != null && group.items.size() > 0) {
                voice = group.items.get(0);
            }
        }

        if (voice == null)
            return;
        // If the player still holds this voice and has not completed, it is only resumed when not
        // already playing; otherwise the voice goes to the callback when one is set, or straight
        // to the player.
        if (PlayUtils.playStatus != PlayStatus.COMPLETED && PlayUtils.isPlayCurrentVoice(voice)) {
            if (PlayUtils.playStatus != PlayStatus.PLAYING) {
                playVoice(voice);
            }
        } else {
            if (callBack != null) {
                // playingVoice is recorded before the callback so the receiver's playVoice check
                // recognises this voice as the current one.
                playingVoice = voice;
                callBack.onMarkerPlayed(marker);
            } else {
                playVoice(voice);
            }
        }

    }

    private void playVoice(Voice voice) {

        // Voices whose getVoice() returns null are skipped without any message.
        if (voice != null && voice.getVoice() != null) {
            playingVoice = voice;
            PlayUtils.playVoice(FishApplication.get(), voice, "");
        }
    }

    //     ************************   定位相关部分  ***************************************

    private boolean isGPSAvailable() {
        return FishUtils.isGPSOPen(FishApplication.get());
    }

    private boolean isUserLocationValid() {

        // Missing corners or a missing position count as inside the area.
        if (rightBottom == null || leftTop == null || userLocation == null) {
            return true;
        }

        // The builder returns the smallest box containing both shifted corners, whichever way
        // round they lie.
        LatLngBounds latLngBounds = LatLngBounds.builder()
                .include(extend(rightBottom, true))
                .include(extend(leftTop, false))
                .build();

        if (latLngBounds.contains(userLocation)) {
            return true;
        }
        return false;
    }

    /**
     * true adds 0.001 to the latitude and 0.0008 to the longitude, false subtracts them; for
     * example (30.0, 104.0) becomes (30.001, 104.0008) or (29.999, 103.9992).
     */
    private LatLng extend(LatLng latLng, boolean addOrMinus) {
        if (addOrMinus) {
            return new LatLng(latLng.latitude + 0.001, latLng.longitude + 0.0008);
        }
        return new LatLng(latLng.latitude - 0.001, latLng.longitude - 0.0008);
    }

    private void showGPSPermissionWarningDialog() {
        // Confirming starts the chain of permission screens that begins with gotoMiuiPermission.
        DialogUtils.ShowDialog(activity, "定位权限警告", "您的设备禁用了鱼说app的定位权限,您需要在设置中开启鱼说app的定位权限才能继续使用云导游实时定位功能!",
                "确定", "取消", new DialogUtils.DialogCallBack() {
                    @Override
                    public void callBack() {
                        gotoMiuiPermission(FishApplication.get());
                    }
                });
    }

    private void skipToGPSSetting() {
        // openGPS returns true after launching the settings screen, so a location request always
        // follows.
        if (!openGPS(FishApplication.get())) {
            ToastUtils.show("开启定位权限失败!");
        } else {
            startLocation();
        }
    }


    private boolean openGPS(Context context) {
        // Launched for result with request code 0 from the activity stored by init, so init must
        // have run first.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, 0);
        return true;
    }

    private void startLocation() {
        FishUtils.startLocation(FishApplication.get());
    }

    private void locationSuccess() {

        // Without a cached fix the event is ignored and hasLocation stays as it was.
        if (LocationCache.getLastLatLng() == null)
            return;

        hasLocation = true;

        if (Constants.DEBUG_MODEL&&debugMode)
            userLocation = testLocation;
        // The exact double comparison means an unchanged position returns early, so the area check
        // and the search only rerun when the position moves.
        if (userLocation != null && userLocation.latitude == LocationCache.getLastLatLng().latitude && userLocation.longitude == LocationCache.getLastLatLng().longitude) {
            return;
        }
        userLocation = LocationCache.getLastLatLng();
        if (Constants.DEBUG_MODEL&&debugMode)
            userLocation = testLocation;

        // The callback receives the area flag either way; leaving the area turns real-time
        // playback off.
        boolean isInArea = isUserLocationValid();
        if (userLocationCallBack != null) {
            userLocationCallBack.onUserLocation(userLocation, isInArea);
        }

        if (!isInArea) {
            closeInternal();
        }

        if (isInArea && hasReady) {
            // Searches with the init radius for at most ten markers.
            findNearestMarkers(maxDistance, 10);
        }
    }

    //*************************** 气泡部分 ******************************************


    public void switchLocationBox(boolean available) {
        if (locationBox == null)
            return;
        // INVISIBLE hides the switch but keeps its layout space, and it also blocks playNext.
        locationBox.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * The maxDistance parameter hides the field set in init, and locationSuccess passes that
     * field's value.
     */
    private void findNearestMarkers(int maxDistance, int markerCount) {
        // Empty marker lists, no position, or a position of exactly (0, 0) skip the search.
        if (allAvailableMarkers == null || allAvailableMarkers.size() <= 0 || userLocation == null)
            return;
        if (userLocation.latitude == 0 && userLocation.longitude == 0)
            return;
        // Filled on the main thread by subscribe and handed over whole when the stream completes.
        LinkedList<MarkerWithDistance> tempMarkers = new LinkedList<>();

        // Runs on a computation thread and writes each wrapper's distance in place, then keeps
        // markers that resolve to a voice, lie within the radius and have getDiscount() <= 0.
        Observable.from(allAvailableMarkers).observeOn(Schedulers.computation()).filter(markerWithDistance -> {
            markerWithDistance.distance = AMapUtils.calculateLineDistance(userLocation, markerWithDistance.marker.getPosition());
            Voice voice = null;

            if (markerWithDistance.marker.getObject() != null) {
                if (markerWithDistance.marker.getObject() instanceof Voice) {
                    voice = (Voice) markerWithDistance.marker.getObject();
                } else if (markerWithDistance.marker.getObject() instanceof GuideGroup) {
                    GuideGroup group = (GuideGroup) markerWithDistance.marker.getObject();
                    if (group.items != null && group.items.size() > 0) {
                        voice = group.items.get(0);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }

            if (voice == null) {
                return false;
            }

            if (markerWithDistance.distance <= maxDistance && voice.getDiscount() <= 0) {
                return true;
            }
            return false;
        }).toSortedList((o1, o2) -> (int) ((o1.distance - o2.distance) * 100)).flatMap(Observable::from).take(markerCount).observeOn(AndroidSchedulers.mainThread()).doOnCompleted(() -> onNearestMarkersReady(tempMarkers)).doOnError(this::onErrorInFindNearestMarkers).subscribe(tempMarkers::offer);
    }


    /**
     * 最近的覆盖物查找完成
     *
     * @param nearestMarkerList 按距离排序的最近覆盖物
     */
    private void onNearestMarkersReady(LinkedList<MarkerWithDistance> nearestMarkerList) {

        // Fewer than two results selects the 120-second wait after each completion, two or more
        // the 30-second wait.
        if (nearestMarkerList == null || nearestMarkerList.size() < 2) {
            playOnce = true;
        } else {
            playOnce = false;
        }

        // The queue takes the very list the stream filled, while the copy stays a separate
        // snapshot for onPlayComplete.
        nearestMarkers = nearestMarkerList;
        nearestMarkersCopy.clear();
        nearestMarkersCopy.addAll(nearestMarkerList);

        // With no results a toast is shown and listChanged stays unset, so the old waiting marker
        // is still used on the next switch.
        if (nearestMarkers == null || nearestMarkers.size() < 1) {
            ToastUtils.show("附近无可播放的故事点!");
            return;
        }
        header = nearestMarkers.getFirst();
        tailer = nearestMarkers.getLast();
        listChanged = true;

        //这个切换就当是第一次进入
        if (isFirstIn && locationBox != null && locationBox.isChecked() && !hasStop ) {
            playNext();
            isFirstIn = false;
        }
    }

    final void onErrorInFindNearestMarkers(Throwable throwable) {
    }

    //**************************************抽离部分 **********************************************

    private void registerPlayStatusReciever(Context context) {

        // An earlier receiver is unregistered first, so repeated init calls do not stack
        // receivers.
        if (context != null) {
            if (playActionReceiver != null)
                context.unregisterReceiver(playActionReceiver);
            playActionReceiver = new PlayActionReceiver();
            playActionReceiver.setOnPlayActionListener(new OnPlayActionListener() {
                @Override
                public void pause() {


                    super.pause();


                }

                @Override
                public void paySuccess(String voiceId) {
                    super.paySuccess(voiceId);
                }

                @Override
                public void play() {
                    super.play();
                }

                @Override
                public void playCompletion() {
                    super.playCompletion();
                    // Nothing is scheduled once real-time playback is stopped; otherwise the wait
                    // is 120 or 30 seconds depending on playOnce.
                    if (hasStop) {
                        return;
                    }
                    if (playOnce) {
                        onPlayComplete(120);
                    } else {
                        onPlayComplete(30);
                    }
                }

                @Override
                public void playFailed() {
                    super.playFailed();
                }

                @Override
                public void playVoice() {

                    super.playVoice();

                    // When the player starts a voice other than the one this class chose,
                    // real-time mode is switched off.
                    if (!PlayUtils.isPlayCurrentVoice(playingVoice)) {
                        active(false);
                    }


                }

                @Override
                public void playWithoutWifi() {
                    super.playWithoutWifi();
                }

                @Override
                public void prepared() {
                    super.prepared();
                }

                @Override
                public void showPay() {
                    super.showPay();
                }

                @Override
                public void startDownload(String voiceId) {

                    super.startDownload(voiceId);
                }

                @Override
                public void stop() {

                    super.stop();

                }

                @Override
                public void updateBuffer() {
                    super.updateBuffer();
                }

                @Override
                public void updateProgress() {
                    super.updateProgress();
                }
            });
            // Uses the receiver's own intent filter.
            context.registerReceiver(playActionReceiver, playActionReceiver.getIntentFilter());
        }
    }

    public void onResume() {

        // Without a network connection the switch is hidden, which also stops playNext.
        if (!FishUtils.networkIsEnable(FishApplication.get(), false)) {

            switchLocationBox(false);
        } else {
            switchLocationBox(true);
        }

    }

    public void active(boolean b) {

        // Checks run in order: location permission, device location on, inside the area, activity
        // alive (isDestroyed needs API 17), then a confirmation dialog; each failure unchecks the
        // switch.
        if (b) {
            if (!FishUtils.isGPSPermissionEnable(FishApplication.get())) {
                showGPSPermissionWarningDialog();
                locationBox.setChecked(false);
            } else if (!isGPSAvailable()) {
                DialogUtils.ShowDialog(activity, "定位警告", "您的设备未打开定位功能,请到设置界面打开定位后才能使用鱼说云导游实时定位功能!",
                        "确定", "取消", new DialogUtils.DialogCallBack() {
                            @Override
                            public void callBack() {
                                skipToGPSSetting();
                            }
                        });
                locationBox.setChecked(false);

            } else if (!isUserLocationValid()) {
                ToastUtils.show("当前不在云导游范围内,无法使用实时定位功能!");
                locationBox.setChecked(false);
            } else if (activity == null || activity.isFinishing()){
                locationBox.setChecked(false);
            } else if (Build.VERSION.SDK_INT >= 17
                    && activity.isDestroyed()){
                locationBox.setChecked(false);
            } else {


                DialogUtils.ShowDialog(activity, "提示","请确认是否打开云导游实时定位语音自动播放功能!", "确定", "取消", new DialogUtils.DialogCallBackTwoBtn() {
                    @Override
                    public void sure() {
                        activeInternal();
                    }

                    @Override
                    public void cancel() {
                      locationBox.setChecked(false);
                    }
                } );
            }
        } else {
            // Unchecking the switch, or a failed check that unchecks it, ends here.
            closeInternal();
        }
    }

    private void activeInternal() {

        if (locationBox != null)
            locationBox.setChecked(true);

        if (callBack != null) {
            callBack.onStatusChanged(true);
        }

        // With a fix and the map ready, playback starts at once; without a fix, stop is cleared
        // and a location is requested so onNearestMarkersReady can start later; with a fix but not
        // ready, neither branch runs and hasStop keeps its value.
        if (hasLocation && hasReady) {
            hasStop = false;
            playCurrent();
            isFirstIn = false;
        } else if (!hasLocation) {
            hasStop = false;
            ToastUtils.show("尚未获取到定位结果,请耐心等待!若长时间无反应,请尝试重新关闭实时定位功能,并重新打开!");
            startLocation();
        }
    }

    //播放当前的歌曲
    private void playCurrent() {
        // Resumes the current marker unless a new search result has replaced the list, in which
        // case it advances.
        if (playingMarker != null && !listChanged) {
            playMarker(playingMarker.marker);
        } else {
            playNext();
        }
    }

    private void closeInternal() {

        // Cancels the pending completion delay and resets isFirstIn so the next activation starts
        // automatically again.
        hasStop = true;
        if (completeTimer != null) {
            completeTimer.unsubscribe();
        }
        isFirstIn = true;
        if (locationBox != null)
            locationBox.setChecked(false);

        if (callBack != null) {
            callBack.onStatusChanged(false);
        }
    }

    /**
     * Pairs a map marker with its last computed distance; no equals is defined, so comparisons
     * between wrappers are by identity.
     */
    class MarkerWithDistance {
        Marker marker;
        float distance;

        public MarkerWithDistance(Marker marker) {
            this.marker = marker;
            this.distance = -1;
        }

    }

    public interface RealTimeLocationCallBack {
        /**
         * Receives the marker whose voice should play instead of this class playing it directly.
         */
        void onMarkerPlayed(Marker marker);

        void onStatusChanged(boolean active);
    }

    public interface UserLocationCallBack {
        /**
         * Called on each changed fix with whether the position lies in the shifted area box.
         */
        void onUserLocation(LatLng userLocation, boolean inArea);
    }

    /**
     * 依次尝试打开各厂商的权限设置页,最后退回到应用详情
     */

    private void gotoMiuiPermission(Context context) {
        Intent i = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context; if the screen cannot be started, the next vendor screen is tried.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        i.setComponent(componentName);
        i.putExtra("extra_pkgname", context.getPackageName());
        try {
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            gotoMeizuPermission(context);
        }
    }

    /**
     * Second step of the chain: another vendor's security screen with the package passed as an
     * extra; if it fails, the next step runs.
     */
    private void gotoMeizuPermission(Context context) {

        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("packageName", context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            gotoHuaweiPermission(context);
        }
    }

    /**
     * 华为权限管理页
     *
     * @param context
     */
    private void gotoHuaweiPermission(Context context) {

        // Third step; if this screen cannot start either, the general app details settings screen
        // is opened.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(getAppDetailSettingIntent());
        }
    }

    /**
     * 应用信息界面
     */
    private Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and above use the application details settings action with a package URI; older
        // versions open the settings class with the package as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", FishApplication.get().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", FishApplication.get().getPackageName());
        }
        return localIntent;
    }
}
