/*
 * Adds a Dagger object graph built from AppModule and PresenterModule, created after the base
 * setup in onCreate; from casts any context's application context to this class, and inject fills
 * an object from that graph.
 */
package com.telronix.android.app;

import android.content.Context;

import com.telronix.android.module.AppModule;
import com.telronix.android.module.PresenterModule;

import dagger.ObjectGraph;

public class FishApplication extends BaseApplication {

    ObjectGraph mObjectGraph;

    private void createObjectGraph() {
        mObjectGraph = ObjectGraph.create(AppModule.class, PresenterModule.class);
        mObjectGraph.inject(this);
    }

    public static FishApplication from(Context ctx) {
        return (FishApplication) ctx.getApplicationContext();
    }

    public void inject(Object object) {
        mObjectGraph.inject(object);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        createObjectGraph();
    }
}
