/*
 * Concrete application class: after the base setup it stores itself for static access, sets the
 * density scale, builds the Dagger ObjectGraph from AppModule and PresenterModule, and registers a
 * receiver for connectivity changes. Other code reaches it through get() or from(context) and
 * injects objects through inject. It also keeps an in-memory set of voice IDs marked through
 * addVoice.
 */
package com.telronix.android.base;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;

import com.telronix.android.module.AppModule;
import com.telronix.android.module.PresenterModule;
import com.telronix.android.modules.service.NetBroadcastReceiver;
import com.telronix.android.utils.DensityUtils;

import java.util.HashMap;

import dagger.ObjectGraph;

public class FishApplication extends BaseApplication {

    /**
     * Used as a set: values are placeholder objects, so getVoice returns null exactly when an ID
     * was never added. Held in memory only, so it is empty again after the process restarts.
     */
    public HashMap<String, Object> listenedVoice = new HashMap<>();
    private static FishApplication app;
    ObjectGraph mObjectGraph;

    private void createObjectGraph() {
        mObjectGraph = ObjectGraph.create(AppModule.class, PresenterModule.class);
        mObjectGraph.inject(this);
    }

    /**
     * Needs the graph built in onCreate; called earlier, mObjectGraph is null and this throws.
     */
    public void inject(Object object) {
        mObjectGraph.inject(object);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        DensityUtils.setScale(this);
        createObjectGraph();
        // Network changes reach NetBroadcastReceiver's listeners (the guide map) for the app's life.
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Null until onCreate has run.
     */
    public static FishApplication get() {
        return app;
    }

    public void addVoice(String voiceId) {
        listenedVoice.put(voiceId, new Object());
    }

    public Object getVoice(String voiceId) {
        return listenedVoice.get(voiceId);
    }

    /**
     * Throws ClassCastException if the application context is not a FishApplication.
     */
    public static FishApplication from(Context context) {
        return (FishApplication) context.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate and anything it touches.
        MultiDex.install(this);
    }
}
