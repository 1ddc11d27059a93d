/*
 * Ranges nearby beacons through the AltBeacon BeaconManager and turns the nearest one into a
 * scenic lookup for the screen's listener. The constructor configures the manager and binds it.
 * Once the service connects, each ranging pass is sorted by distance, its ids are joined into the
 * shared static sbAllbeacon, and the nearest beacon goes through mHandler to searchBeaconScenic,
 * which queries the server. enableTakeBeacon stays false from the moment a pass is taken until
 * that request finishes, so passes arriving in between are dropped. Lifecycle callbacks switch
 * background mode on pause and resume, and unbind on destroy.
 */
package com.telronix.android.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.telronix.android.entity.BeanconScenic;
import com.telronix.android.plugins.base.BasePlugin;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.beldania.common.utils.StringUtils;
import com.telronix.android.utils.Logs;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class IBeaconPlugin extends BasePlugin implements BeaconConsumer {

    private static final String TAG = "ibeacon";

    private BeaconManager beaconManager;

    // 搜索周期
    private static final long SCAN_PERIOD_FOREGROUND = 2000;
    /**
     * Both periods are milliseconds: foreground scans last 2 s and background scans 5 s, and
     * onResume and onPause switch between the two modes.
     */
    private static final long SCAN_PERIOD = 5000;

    private static final String UNIQUE_ID = "com.telronix.beacons";
    /**
     * Used as id1 of the Region built in onBeaconServiceConnect, so only beacons whose first
     * identifier equals this value are ranged.
     */
    private static final String IDENTIFIER_ID = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";
    private static final String IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";
    /**
     * Gate for takeNearestBeacon. It is cleared when a pass is taken and set again when that pass
     * yields no listener call or when the scenic request finishes.
     */
    private boolean enableTakeBeacon = true;

    private Beacon nearestBeacon;
    private OnScanListener onScanListener;

    public void setOnScanListener(OnScanListener listener) {
        this.onScanListener = listener;
    }


    public IBeaconPlugin(Activity activity) {
        super(activity);
        createBeaconManager();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
        // The null check covers a constructor whose setup threw, and isBound covers a manager that
        // never bound.
        if (beaconManager != null && beaconManager.isBound(this)) {
            beaconManager.setBackgroundMode(false);
        }

    }

    @Override
    public void onPause() {
        if (beaconManager != null && beaconManager.isBound(this)) {
            beaconManager.setBackgroundMode(true);
        }
    }

    @Override
    public void onDestroy() {
        if (beaconManager != null && beaconManager.isBound(this)) {
            beaconManager.unbind(this);
        }
    }

    private void createBeaconManager() {
        try {
            // Setup failures are caught and only logged, so the plugin is still constructed; every
            // later use checks beaconManager for null and isBound first.
            beaconManager = BeaconManager.getInstanceForApplication(getContext());
            BeaconParser beaconParser = new BeaconParser();
            beaconParser.setBeaconLayout(IBEACON_LAYOUT);
            // The parser is added to the application-wide manager's list; without it only the
            // library's default layout would be recognised.
            beaconManager.getBeaconParsers().add(beaconParser);
            beaconManager.setForegroundScanPeriod(SCAN_PERIOD_FOREGROUND);
            beaconManager.setBackgroundScanPeriod(SCAN_PERIOD);
            bind();
        } catch (Exception e) {
            Logs.i("蓝牙不可用！");
            e.printStackTrace();
        }
    }

    /**
     * Static, so it is shared by every instance; getAllBeaconIds reads it to decide whether
     * sbAllbeacon is reported at all.
     */
    private static boolean hasBind = false;

    public void unbind() {
        Log.i(TAG, "unbind");
        if (beaconManager != null && beaconManager.isBound(this)) {
            beaconManager.unbind(this);
        }
        hasBind = false;
    }

    public void bind() {
        Log.i(TAG, "bind");
        if (beaconManager != null && !beaconManager.isBound(this)) {
            beaconManager.bind(this);
            hasBind = true;
        }
    }


    /**
     * Comma-separated id1+id2+id3 strings from the latest taken ranging pass, nearest first.
     * ShakePlugin sends it as the fishbeacon parameter.
     */
    public static StringBuilder sbAllbeacon = new StringBuilder();

    /**
     * Returns null once unbind has run, and an empty string if bound but no pass has been taken
     * yet.
     */
    public static String getAllBeaconIds() {
        if (hasBind) {
            return sbAllbeacon.toString();
        } else {
            return null;
        }
    }

    private boolean isBindService = false;

    @Override
    public void onBeaconServiceConnect() {
        // An empty pass posts message 2, which ends in onEmptyBeacon. A non-empty pass is
        // processed only while enableTakeBeacon is true.
        beaconManager.setRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
                Logs.i("beacons.size:" + beacons.size());
                if (beacons.size() > 0) {
                    if (enableTakeBeacon) {
                        takeNearestBeacon(beacons);
                    }
                } else {
                    sendMessage(false);
                }
            }
        });

        try {
            // id2 and id3 are null, so any values of those identifiers match under the fixed id1.
            beaconManager.startRangingBeaconsInRegion(new Region(UNIQUE_ID, Identifier.parse(IDENTIFIER_ID), null, null));
        } catch (RemoteException e) {
            System.out.println(e.getMessage());
        }
    }

    private void takeNearestBeacon(Collection<Beacon> beacons) {
        Comparator<Beacon> comparator = new Comparator<Beacon>() {
            @Override
            public int compare(Beacon s1, Beacon s2) {
                return Double.compare(s1.getDistance(), s2.getDistance());
            }
        };

        // Cleared before anything else, so overlapping passes are ignored until the request path
        // or the fallback below reopens it.
        enableTakeBeacon = false;

        sbAllbeacon.delete(0, sbAllbeacon.length());

        nearestBeacon = null;

        // A Collection has no order to sort, so it is copied into a list; after sorting by
        // ascending getDistance, index 0 is the nearest beacon.
        List<Beacon> beacons1 = new ArrayList<>();
        for (Beacon beacon : beacons) {
            beacons1.add(beacon);
        }
        Collections.sort(beacons1, comparator);


        for (int i =0; i < beacons1.size(); i++) {
            Beacon beacon = beacons1.get(i);
            // Only the first sorted element is kept. For example, distances 3.1, 0.8 and 1.5 sort
            // to 0.8, 1.5, 3.1, and the 0.8 beacon is chosen.
            if (null == nearestBeacon) {
                nearestBeacon = beacon;
            }
            String ids = beacon.getId1().toString() + beacon.getId2().toString() + beacon.getId3().toString();
            // A comma is written only between entries: beacons with ids A then B produce "A,B".
            if (StringUtils.isEmptyOrNull(sbAllbeacon.toString())) {
                sbAllbeacon.append(ids);
            } else {
                sbAllbeacon.append(",");
                sbAllbeacon.append(ids);
            }
        }

        // Without a listener nothing is posted and the gate reopens at once, so the next pass is
        // processed again.
        if (nearestBeacon != null && onScanListener != null) {
            sendMessage(true);
        } else {
            enableTakeBeacon = true;
        }
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        // isBindService is set by bindService, so this is skipped when the manager never asked
        // this consumer to bind.
        if (isBindService) {
            getContext().unbindService(serviceConnection);
        }
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        isBindService = true;
        return getContext().bindService(intent, serviceConnection, i);
    }

    @Override
    public Context getApplicationContext() {
        return getContext();
    }

    String nearestIBeaconId = "";


    /**
     * A what of 1 starts the scenic lookup for nearestBeacon, and a what of 2 reports an empty
     * pass. Returning false lets the Handler's own handleMessage run afterwards.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                searchBeaconScenic(nearestBeacon);
            } else if (msg.what == 2 && onScanListener != null) {
                onScanListener.onEmptyBeacon();
            }
            return false;
        }
    });

    private void sendMessage(boolean hasBeacon) {
        Message message = mHandler.obtainMessage();
        message.what = hasBeacon ? 1 : 2;
        message.sendToTarget();
    }

    /**
     * The three ids are concatenated without separators and sent as fishbeacon. onFinish reopens
     * enableTakeBeacon whether the request succeeded or failed.
     */
    private void searchBeaconScenic(Beacon beacon) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(beacon.getId1().toString());
        stringBuilder.append(beacon.getId2().toString());
        stringBuilder.append(beacon.getId3().toString());

        String url = ApiBuilderNew.setApiBeaconScenic();
        RequestParams params = new RequestParams();
        params.put("fishbeacon", stringBuilder.toString());
        Log.v("=====searchBeaconScenic", "  摇一摇首先获取beacon景区");
        Log.v("=====searchBeaconScenic", stringBuilder.toString());

        FHttpClient.get(url, params, new JsonResponseHandler<BeanconScenic>(BeanconScenic.class) {

            @Override
            public void onSuccess(BeanconScenic result) {
                if (result != null) {
                    Log.v("==searchBeaconScenic", result.toString());
                    Log.v("==searchBeaconScenic", result.get_id());
                    Log.v("==searchBeaconScenic", result.getTitle());
                    // A null result calls neither listener method, although onFinish still reopens
                    // the gate.
                    onScanListener.onTakeNearestBeacon(result);
                }
            }

            @Override
            public void onFailure(String msg) {
                onScanListener.onEmptyBeacon();
            }

            @Override
            public void onFinish() {
                enableTakeBeacon = true;
            }
        });
    }

    /**
     * onTakeNearestBeacon receives the server's scenic for the nearest beacon. onEmptyBeacon
     * follows an empty ranging pass or a failed lookup.
     */
    public interface OnScanListener {
        void onTakeNearestBeacon(BeanconScenic scenic);

        void onEmptyBeacon();
    }
}
