package com.telronix.android.plugins.base;

import android.app.Activity;
import android.content.Context;

/**
 * 插件基类
 * <p>
 * A plugin follows the life cycle of the activity it is registered with (through
 * PluginsManager); each callback does nothing unless a plugin overrides it.
 */
public abstract class BasePlugin {

    private final Activity activity;

    public BasePlugin(Activity activity) {
        this.activity = activity;
    }

    /**
     * 插件所在的Activity
     */
    public Activity getThis() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActive(boolean isActived) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
