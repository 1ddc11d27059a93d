package com.telronix.android.testing;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the part of Android for the app under Robolectric: starts the services and activities that
 * the app asks for and lets its clock and its network answers run.
 */
public class AppHost {

    private final List<Service> services = new ArrayList<Service>();
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /**
     * Runs the main looper's clock forward by the given time, in small steps, giving the app's
     * background threads (HTTP, AsyncTask) time to answer, and starts the services asked for.
     */
    public void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            awaitRequests();
            startServices();
        }
    }

    /**
     * Waits (at most two seconds) while a request of the app's HTTP client or image loader is under
     * way: the app's clock runs faster than real time and must not outrun its answers on a slow or
     * busy machine.
     */
    private static void awaitRequests() throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        while (requestUnderWay() && System.currentTimeMillis() < end) {
            Thread.sleep(2);
        }
    }

    /** A thread runs a request of the app's HTTP client or image loader (until it posts the answer). */
    private static boolean requestUnderWay() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 32];
        int n = root.enumerate(threads);
        for (int i = 0; i < n; i++) {
            if (threads[i].getState() == Thread.State.RUNNABLE && threads[i] != Thread.currentThread()) {
                for (StackTraceElement frame : threads[i].getStackTrace()) {
                    if (frame.getClassName().equals("com.loopj.android.http.AsyncHttpRequest")
                            || frame.getClassName().equals("com.nostra13.universalimageloader.core.LoadAndDisplayImageTask")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs until the condition holds, at most the given time of the app's clock. Answers under way
     * when it begins come in first (a step of a screen's setup may have sent them).
     */
    public void runUntil(long millis, BackendRule.Condition condition) throws Exception {
        awaitRequests();
        for (long t = 0; t < millis; t += 50) {
            if (condition.holds()) {
                return;
            }
            run(50);
        }
        if (!condition.holds()) {
            throw new AssertionError("the app did not get there in " + millis + " ms");
        }
    }

    @SuppressWarnings("unchecked")
    public void startServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                // A running service gets the new start, as Android does; else it is created.
                Service running = null;
                for (Service s : services) {
                    running = type.isInstance(s) && !shadowOf(s).isStoppedBySelf() ? s : running;
                }
                if (running != null) {
                    running.onStartCommand(intent, 0, services.size() + 1);
                } else {
                    services.add(Robolectric.buildService(type, intent).create().startCommand(0, services.size() + 1).get());
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The running service of the given type that the app started, or null.
     */
    public <S extends Service> S service(Class<S> type) {
        for (Service s : services) {
            if (type.isInstance(s) && !shadowOf(s).isStoppedBySelf()) {
                return type.cast(s);
            }
        }
        return null;
    }

    /**
     * Taps the map just above where the given place is shown, as a finger would: a marker standing
     * on that place (its picture stands above it, or around it) gets the click.
     */
    public static void tapMap(com.amap.api.maps.MapView map, com.amap.api.maps.model.LatLng place) {
        android.graphics.Point p = map.getMap().getProjection().toScreenLocation(place);
        p.y -= 2;
        long now = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /**
     * Opens the activity that the given one started last, as Android would.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T openStarted(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return open(Robolectric.buildActivity(type, intent));
    }

    /**
     * Opens the activity that was started last from the application's context (as SkipUtils starts
     * screens from any context), as Android would.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T openStartedByApp() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("the application started no activity");
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return open(Robolectric.buildActivity(type, intent));
    }

    /**
     * Opens a screen and keeps it, so that closeAll can end it.
     */
    public <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Ends the screens opened here, as leaving the app does: their receivers and EventBus
     * subscriptions (which outlive a test) go with them.
     */
    public void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished or failed half way
            }
        }
        opened.clear();
    }

    /**
     * Hands the result of a finished activity back to the activity that started it for a result.
     */
    public void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /**
     * Starts the play service as the launcher does (S1); the media player plays every story for 90 s.
     */
    public void startPlayService() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(90000, 0));
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(),
                com.telronix.android.modules.service.PlayService.class));
        startServices();
    }

    /**
     * Opens a story's player as the app does (SkipUtils.skipToPlayer) and runs until the story has
     * loaded and its buttons work.
     */
    public com.telronix.android.modules.article.ScenicStoryActivity openPlayer(String voiceId) throws Exception {
        com.telronix.android.entity.Voice voice = new com.telronix.android.entity.Voice();
        voice.set_id(voiceId);
        com.telronix.android.utils.SkipUtils.skipToPlayer(RuntimeEnvironment.getApplication(), voice);
        com.telronix.android.modules.article.ScenicStoryActivity player = openStartedByApp();
        runUntil(5000, () -> player.findViewById(com.telronix.android.R.id.scenic_story_like).isEnabled());
        return player;
    }

    /**
     * Puts the device at the given place: its location client gives this fix
     * (AMapLocationClient.setDeviceLocation; BackendRule takes it back).
     */
    public static void standAt(double lat, double lng) {
        com.amap.api.location.AMapLocation here = new com.amap.api.location.AMapLocation("gps");
        here.setLatitude(lat);
        here.setLongitude(lng);
        com.amap.api.location.AMapLocationClient.setDeviceLocation(here);
    }

    /**
     * Opens the main screen with the device at the given place and runs until the app holds its
     * start-up data, as after a launch.
     */
    public com.telronix.android.modules.main.MainActivity openMain(double lat, double lng) throws Exception {
        standAt(lat, lng);
        com.telronix.android.modules.main.MainActivity main =
                Robolectric.buildActivity(com.telronix.android.modules.main.MainActivity.class).setup().get();
        // A new process starts with an empty Startups: the app's own test (MainActivity.onResume)
        // is whether it holds products.
        BackendRule.waitFor(() -> com.telronix.android.constant.AppCache.hasStartup()
                && !com.telronix.android.constant.AppCache.getStartups().alipay_products.isEmpty());
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * The shown text view under root whose text contains the given text, or null.
     */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The shown text view under root whose whole text is the given one (a button whose label also
     * stands inside a message), or null.
     */
    public static TextView findExactText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findExactText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
