/*
 * Base activity that other screens extend. On create it builds an optional presenter, which stays
 * null unless a subclass overrides createPresenter, and registers a receiver for the app-wide
 * finish broadcast; onDestroy unregisters that receiver. On resume it attaches the presenter,
 * reports a return to the foreground, forwards the event to any ActivityEventDispatcher listeners,
 * notifies JPush and sets the resumed flag, and onPause clears that flag. onStop checks whether
 * the app still has a foreground process and, if not, records the background state in the static
 * SensorState.foreground field that all activities share.
 */
package com.telronix.android.act.base.actionbar;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.t;
import android.view.MenuItem;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.telronix.android.config.AppSettings;
import com.telronix.android.entity.Startups;
import com.telronix.android.lifecycle.activity.ActivityEventDispatcher;
import com.telronix.android.lifecycle.activity.ActivityEventListener;
import com.telronix.android.util.ApiUrls;
import com.telronix.android.util.SensorState;
import com.telronix.android.util.http.HttpClient;
import com.beldania.android.mvp.Presenter;
import com.beldania.common.utils.BroadcastUtils;

import java.util.List;

public class BaseActionBarActivity extends t {

    /**
     * Created only when the first listener is added, so every dispatch below checks for null and
     * does nothing when no listener was ever added.
     */
    private ActivityEventDispatcher lifecycleHelper;
    /**
     * Starts true so the first onResume sends no foreground change; only onStop sets it false,
     * once the app has left the foreground.
     */
    private boolean inForeground = true;
    private boolean resumed = false;

    private Presenter presenter;
    private FinishAppReceiver finishReceiver;

    /**
     * 初始化P层
     */
    private void initPresenter() {
        presenter = createPresenter();
    }

    /**
     * The default returns null, which makes attachPresenter skip; subclasses return their own
     * presenter here.
     */
    public Presenter createPresenter() {
        return null;
    }

    /**
     * Runs on every onResume, so attach is called each time the activity comes back, not just
     * once.
     */
    private void attachPresenter() {
        if (presenter != null)
            presenter.attach();
    }

    /**
     * Add a lifecycle listener.
     *
     * @param lifecycleListener The lifecycle listener.
     */
    public void addLifecycleListener(ActivityEventListener lifecycleListener) {
        if (lifecycleHelper == null) {
            lifecycleHelper = new ActivityEventDispatcher();
        }
        lifecycleHelper.addListener(lifecycleListener);
    }

    /**
     * 打开一个Activity
     *
     * @param targetClass Activity class.
     */
    public void openActivity(Class<?> targetClass) {
        Intent i = new Intent(this, targetClass);
        startActivity(i);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Writes the static flag seen by all activities, but notifies only this activity's listeners.
     */
    public void setForegroundState(boolean foreground) {
        SensorState.foreground = foreground;
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchForeground(foreground);
        }
    }

    public void onReady() {
        // Subclasses can override this to run any code they like
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // Every instance registers its own receiver, so one finishApp broadcast reaches each open
        // activity.
        registerFinishReceiver();
    }

    /**
     * 注册退出广播
     */
    private void registerFinishReceiver() {
        finishReceiver = new FinishAppReceiver(this);
        // This action must match the one finishApp sends, or the receiver never fires.
        IntentFilter filter = new IntentFilter("com.telronix.android.action.ACTION_FINISH_APP");
        registerReceiver(finishReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The field is nulled after unregistering, so a second onDestroy pass does not unregister
        // again.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }

        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home (up) button finishes the activity, but the item still goes to super and its
            // result is returned.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchPause();
        }
        JPushInterface.onPause(this);
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        attachPresenter();

        // After onStop has set inForeground false, the next onResume sets it back and sends
        // exactly one foreground(true) signal.
        if (!inForeground) {
            inForeground = true;
            setForegroundState(true);
        }

        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchResume();
        }

        JPushInterface.onResume(this);
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checked after the stop, so if another of the app's activities is in the foreground, no
        // background signal is sent.
        if (!isAppInForeground()) {
            inForeground = false;
            setForegroundState(false);
        }
    }

    private boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) this.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String currentPackageName = this.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process named exactly like the package counts, and only at
            // IMPORTANCE_FOREGROUND.
            if (appProcess.processName.equals(currentPackageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchWindowFocus(hasFocus);
        }
    }

    /**
     * The static active flag is cleared first, and then the finish action is broadcast through the
     * application context.
     */
    public void finishApp() {
        // 标记活动已经结束
        AppSettings.appActive = false;
        // 发送事件
        BroadcastUtils.sendBroadcast(getApplicationContext(), "com.telronix.android.action.ACTION_FINISH_APP");
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Fetch startups.
     */
    public void fetchStartups() {
        // Sends no request parameters and passes this activity and the Startups class to
        // StartupCallback.
        HttpClient.request(this, ApiUrls.getStartupsUrl(), null, new StartupCallback(this, Startups.class));
    }
}
