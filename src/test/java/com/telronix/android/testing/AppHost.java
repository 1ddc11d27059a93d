package com.telronix.android.testing;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /**
     * Runs the main looper's clock forward by the given time, in small steps, giving the app's
     * background threads (HTTP, AsyncTask) time to answer, and starts the services asked for.
     */
    public void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            startServices();
        }
    }

    /**
     * Runs until the condition holds, at most the given time of the app's clock.
     */
    public void runUntil(long millis, BackendRule.Condition condition) throws Exception {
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
                services.add(Robolectric.buildService(type, intent).create().startCommand(0, services.size() + 1).get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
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
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
