package com.telronix.android.modules.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.telronix.android.R;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.modules.article.ScenicStoryActivity;
import com.telronix.android.modules.autoplayer.AutoPlayerActivity;
import com.telronix.android.modules.guide.GuideMapActivity;
import com.telronix.android.plugins.IBeaconPlugin;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.notice.FirstNoticeManager;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.views.dialogs.MainNoticeDialog;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.distance.CurveFittedDistanceCalculator;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's own jobs, from the app's start: S3 shake, S4 smart guide, S5 iBeacon, S6 home
 * notice, S7 app update, S8 exit, S9 app links.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();
    private final Context app = RuntimeEnvironment.getApplication();
    private SensorManager sensors;

    @Before
    public void device() {
        AppHost.standAt(30.25, 120.15);
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
    }

    @After
    public void leave() {
        host.closeAll();
        AppCache.schemeLink = "";
        IBeaconPlugin.sbAllbeacon.setLength(0);
    }

    @Test
    public void tappingAMarkerTurnsTheBottomPagerToItsCard() throws Exception {
        MainActivity main = openMain(null);
        closeNotice();

        // The bell story stands above its temple and the bell tower (stories are added last).
        AppHost.tapMap((MapView) main.findViewById(R.id.map_view), new LatLng(30.2406, 120.1306));
        View card = (View) main.bottomAdapter.instantiateItem(new FrameLayout(main), main.bottomPager.getCurrentItem());
        assertEquals("山寺钟声", ((TextView) card.findViewById(R.id.item_tv_title)).getText().toString());
    }

    @Test
    public void shakeShowsANearbyStoryWhosePanelOpensThePlayer() throws Exception {
        MainActivity main = openMain(null);
        closeNotice();

        shake();
        await(() -> main.findViewById(R.id.layout_play_panel).getVisibility() == View.VISIBLE);
        String title = ((TextView) main.findViewById(R.id.tv_title)).getText().toString();
        assertTrue(title, voiceTitles().contains(title));

        main.findViewById(R.id.layout_play_panel).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(ScenicStoryActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(title, ((Voice) player.getParcelableExtra("EXTRA_VOICE")).getTitle());
    }

    @Test
    public void shakeWhereNoStoryIsNearBringsACard() throws Exception {
        MainActivity main = openMain(null);
        closeNotice();
        AppHost.standAt(31.5, 121.5);
        main.findViewById(R.id.iv_refresh).performClick();
        await(() -> main.bottomPager.getVisibility() == View.GONE);

        shake();
        await(() -> main.findViewById(R.id.card).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.layout_play_panel).getVisibility());
    }

    @Test
    public void smartGuidePlaysTheNearestStoriesOneAfterAnother() throws Exception {
        AutoPlayerActivity auto = startSmartGuide(openMain(null));
        host.run(1000);
        TextView title = auto.findViewById(R.id.tv_title);
        String first = title.getText().toString();
        assertTrue(first, voiceTitles().contains(first));
        assertEquals(first, PlayUtils.playingVoice.getTitle());

        auto.findViewById(R.id.btn_next).performClick();
        await(() -> !first.equals(title.getText().toString()));
        assertEquals(title.getText().toString(), PlayUtils.playingVoice.getTitle());

        auto.onBackPressed();
        host.run(500);
        assertTrue(auto.isFinishing());
        assertNotEquals(PlayStatus.PLAYING, PlayUtils.playStatus);
    }

    @Test
    public void smartGuideSkippingToTheStoryItFetchedAheadLetsThatStoryPlayOut() throws Exception {
        BackendRule.logIn("lin_guide", "lin12345");   // the stories' author hears them whole
        AutoPlayerActivity auto = startSmartGuide(openMain(null));
        TextView title = auto.findViewById(R.id.tv_title);
        await(() -> PlayUtils.playStatus == PlayStatus.PLAYING);

        // Ten seconds before its end the next story is fetched ahead; next then plays it.
        seekNearTheEnd();
        auto.findViewById(R.id.btn_next).performClick();
        String ahead = title.getText().toString();
        await(() -> ahead.equals(PlayUtils.playingVoice.getTitle()) && PlayUtils.playStatus == PlayStatus.PLAYING);

        // Near its own end the story after it is fetched ahead too, and waits.
        seekNearTheEnd();
        assertEquals(ahead, title.getText().toString());
        assertEquals(ahead, PlayUtils.playingVoice.getTitle());
    }

    @Test
    public void smartGuideCancelledBeforeItsStoryArrivesStaysOnTheMap() throws Exception {
        MainActivity main = openMain(null);
        main.findViewById(R.id.layout_smart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_start).performClick();
        main.findViewById(R.id.layout_smart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_start).performClick();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        host.run(3000);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void smartGuideWithNoStoryAroundSaysSoAndStaysOnTheMap() throws Exception {
        MainActivity main = openMain(null);
        main.findViewById(R.id.layout_smart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_start).performClick();
        AppHost.standAt(31.5, 121.5);
        main.findViewById(R.id.iv_refresh).performClick();
        await(() -> main.bottomPager.getVisibility() == View.GONE);

        main.findViewById(R.id.layout_smart).performClick();
        await(() -> main.getString(R.string.without_smart_voice).equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void nearestBeaconNamesItsScenicAndAShakeThereBringsItsLink() throws Exception {
        // A phone with Bluetooth LE switched on; the beacon library's service as the manifest
        // merger would declare it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(
                new ComponentName(app, "org.altbeacon.beacon.service.BeaconService"));
        MainActivity main = openMain(null);
        closeNotice();

        // The scan finds two beacons of the region, the one with the web link nearer; the library's
        // scanner measures their distance.
        Beacon.setDistanceCalculator(new CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992));
        Region region = new Region("scan", null, null, null);
        for (RangeNotifier notifier : BeaconManager.getInstanceForApplication(app).getRangingNotifiers()) {
            notifier.didRangeBeaconsInRegion(java.util.Arrays.asList(beacon("2", -50), beacon("1", -80)), region);
        }
        TextView bottomTitle = main.findViewById(R.id.tv_bottom_title);
        await(() -> bottomTitle.getText().length() > 0);
        assertEquals(scenicTitle("200000000000000000000003"), bottomTitle.getText().toString());

        shake();
        await(() -> main.findViewById(R.id.link_layout).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.link_layout).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals("https://share.example/pagoda", browser.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void homeNoticeShowsOnceADayAndItsLinkOpens() throws Exception {
        MainActivity main = openMain(null);
        MainNoticeDialog notice = awaitNotice();
        assertEquals("欢迎", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());

        notice.findViewById(R.id.ll_link).performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideMapActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("500000000000000000000001", guide.getStringExtra("EXTRA_GUIDE_LINK_ID"));
        notice.findViewById(R.id.iv_close_main_notice).performClick();
        assertFalse(notice.isShowing());

        // A new location fix the same day brings no second notice.
        main.findViewById(R.id.iv_refresh).performClick();
        host.run(2000);
        assertEquals(notice, ShadowDialog.getLatestDialog());

        // The next day brings the local notice; the day after, with none left unseen, nothing at all.
        aDayPasses();
        main.findViewById(R.id.iv_refresh).performClick();
        assertEquals("附近有故事", ((TextView) awaitNotice().findViewById(R.id.tv_title)).getText().toString());
        closeNotice();
        aDayPasses();
        main.findViewById(R.id.iv_refresh).performClick();
        host.run(2000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void newerVersionOnTheServerOffersItsDownload() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        MainActivity main = openMain(null);
        String updateNow = main.getString(R.string.update_now);
        // The home notice may come after it and lie over it: the update dialog is one of those shown.
        await(() -> shownDialogWith(updateNow) != null);
        View dialog = shownDialogWith(updateNow);
        assertNotNull(AppHost.findText(dialog, main.getString(R.string.find_new_version)));

        AppHost.findText(dialog, updateNow).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse(AppCache.getStartups().update.getDownload_link()),
                shadowOf(shadowOf(downloads).getRequest(AppCache.appDownloadId)).getUri());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsTheApp() throws Exception {
        MainActivity main = openMain(null);
        closeNotice();

        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        host.run(2500);
        main.onBackPressed();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        host.run(200);
        assertTrue(main.isFinishing());
    }

    @Test
    public void linkTheAppIsOpenedWithOpensItsStory() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("telronix://voice/300000000000000000000002"));
        MainActivity main = openMain(link);

        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(ScenicStoryActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("300000000000000000000002", ((Voice) player.getParcelableExtra("EXTRA_VOICE")).getId());
        assertEquals("", AppCache.schemeLink);
    }

    // ---- helpers ----

    /** Launches the app (with the intent the launcher or a link gives) and waits for the main screen's cards. */
    private MainActivity openMain(Intent intent) throws Exception {
        SplashActivity splash = host.open(intent == null ? Robolectric.buildActivity(SplashActivity.class)
                : Robolectric.buildActivity(SplashActivity.class, intent));
        await(() -> splash.isFinishing());
        onTop(MainActivity.class);
        MainActivity main = host.openStarted(splash);
        await(() -> main.bottomAdapter.GetAdapterSize() > 2);
        return main;
    }

    /** Lets the app's clock run until the condition holds (the back end answers in real time meanwhile). */
    private void await(BackendRule.Condition condition) throws Exception {
        host.runUntil(20000, condition);
    }

    /** The app's own task has this screen on top (what ActivityManager tells an app of its task). */
    private void onTop(Class<? extends Activity> type) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, type);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private MainNoticeDialog awaitNotice() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() instanceof MainNoticeDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MainNoticeDialog) ShadowDialog.getLatestDialog();
    }

    /** The window of a showing dialog that shows the text, or null. */
    private static View shownDialogWith(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppHost.findText(d.getWindow().getDecorView(), text) != null) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    private void closeNotice() throws Exception {
        awaitNotice().findViewById(R.id.iv_close_main_notice).performClick();
        host.run(300);
    }

    /** Dates the notices already shown a day earlier, as the next day's start finds them. */
    private static void aDayPasses() {
        for (FirstNoticeManager.FirstNotice shown : FirstNoticeManager.ourInstance.getall()) {
            shown.time -= 24 * 3600 * 1000L;
        }
    }

    /** A jolt of the phone, as its accelerometer reports it. */
    private void shake() {
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[] {20f, 15f, 9.8f}).setTimestamp(System.nanoTime()).build());
    }

    private static Beacon beacon(String minor, int rssi) {
        return new Beacon.Builder().setId1("fda50693-a4e2-4fb1-afcf-c6eb07647825").setId2("1").setId3(minor)
                .setTxPower(-59).setRssi(rssi).build();
    }

    /** The smart guide's player: the first tap shows what the smart guide is; the next one starts it. */
    private AutoPlayerActivity startSmartGuide(MainActivity main) throws Exception {
        main.findViewById(R.id.layout_smart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_start).performClick();
        main.findViewById(R.id.layout_smart).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return host.openStarted(main);
    }

    /** Moves the playing story to 5 s before its end, as the player's seek does. */
    private void seekNearTheEnd() throws Exception {
        PlayUtils.currentPosition = 85000;
        app.sendBroadcast(new Intent("com.telronix.android.action.PLAYSERVICE_SEEK_TO"));
        host.run(2000);
    }

    private java.util.List<String> voiceTitles() throws Exception {
        java.util.List<String> titles = new java.util.ArrayList<String>();
        for (JsonElement v : backend.data("voices")) {
            titles.add(v.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    private String scenicTitle(String id) throws Exception {
        for (JsonElement s : backend.data("scenics")) {
            if (id.equals(s.getAsJsonObject().get("_id").getAsString())) {
                return s.getAsJsonObject().get("title").getAsString();
            }
        }
        return null;
    }
}
