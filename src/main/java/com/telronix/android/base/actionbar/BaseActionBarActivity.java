/*
 * Base activity that the app's screens extend to share lifecycle plumbing. It holds an optional
 * presenter that is attached on each resume, and plugins added through registerPlugin that receive
 * the resume, pause, focus, destroy and active-state events. Each instance also registers a
 * receiver that finishes it when any screen calls exitApp. onStop asks whether the app's process
 * is still in the foreground; if not, the activity marks itself inactive and onActive(false)
 * updates the shared AppStatus.isActive flag, and the next onResume reverses this. Helpers cover
 * the up button, starting activities by class, a transparent status bar, and a startup request
 * that caches server settings and the user before calling the onConnectSuccess hook.
 */
package com.telronix.android.base.actionbar;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.Startups;
import com.telronix.android.entity.User;
import com.telronix.android.modules.fishlog.FishLogUtil;
import com.telronix.android.plugins.base.BasePlugin;
import com.telronix.android.plugins.base.PluginsManager;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.AppStatus;
import com.telronix.android.utils.GsonHelper;
import com.telronix.android.utils.LoginManager;
import com.beldania.common.utils.PreferencesUtils;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.play.PlayUtils;
import com.beldania.common.utils.IntentUtils;
import com.beldania.common.utils.NotifyUtils;

import java.util.List;

public class BaseActionBarActivity extends AppCompatActivity {

    /**
     * Starts true, so the first onResume reports no change. It turns false only in onStop, when
     * the app's process has left the foreground, and the next onResume sets it back and calls
     * onActive(true).
     */
    private boolean isActive = true;
    /**
     * True between onResume and onPause; read through isShowing().
     */
    private boolean isShowing = false;

    /**
     * Registered in onCreate and unregistered and cleared in onDestroy, so each live instance
     * holds one.
     */
    private FinishAppReceiver receiver;

    private Presenter presenter;
    /**
     * Created by the first registerPlugin call. Null means no plugins, so every forwarding call
     * checks for null first.
     */
    private PluginsManager pluginsManager;

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        initReceiver();
    }

    private void initPresenter() {
        // Asks the subclass hook; the base hook returns null, and then attachUi does nothing.
        presenter = setPresenter();
    }

    /**
     * Hook for subclasses to supply a presenter; it is called once from onCreate, before the
     * receiver is registered.
     */
    public Presenter setPresenter() {
        return null;
    }

    private void attachUi() {
        // Runs on every onResume, so the presenter is attached again each time the activity comes
        // back to the front.
        if (presenter != null)
            presenter.attach();
    }

    public void registerPlugin(BasePlugin basePlugin) {
        if (pluginsManager == null) {
            pluginsManager = new PluginsManager();
        }

        pluginsManager.addPlugins(basePlugin);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up/home button closes this activity; the item still goes to super, whose
                // result is returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public void showActionBarBack() {
        // Enables the up arrow only when an action bar exists and is currently showing; a hidden
        // bar is left untouched.
        if (getSupportActionBar() != null) {
            if (getSupportActionBar().isShowing()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with initReceiver in onCreate, so the receiver does not outlive the activity.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }

        if (pluginsManager != null) {
            pluginsManager.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachUi();

        // Fires only after onStop saw the app leave the foreground. Returning from another screen
        // of the app leaves isActive true and skips onActive.
        if (!isActive) {
            isActive = true;
            onActive(true);
        }

        if (pluginsManager != null) {
            pluginsManager.onResume();
        }

        // Tells the JPush SDK this activity resumed; paired with JPushInterface.onPause in
        // onPause.
        JPushInterface.onResume(this);

        isShowing = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If another screen of the app took over, the process is still foreground and nothing
        // changes. If the user left the app, the activity marks itself inactive.
        if (!isAppOnForeground()) {
            isActive = false;
            onActive(false);
        }
    }

    public void onActive(boolean isActive) {
        // AppStatus.isActive is static and shared by all screens, so the latest call from any
        // activity sets the app-wide value.
        AppStatus.isActive = isActive;
        if (pluginsManager != null) {
            pluginsManager.onActive(isActive);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (pluginsManager != null) {
            pluginsManager.onPause();
        }

        JPushInterface.onPause(this);

        isShowing = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (pluginsManager != null) {
            pluginsManager.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public void startActivity(Class<?> klass) {
        Intent intent = new Intent(this, klass);
        startActivity(intent);
    }

    public void startActivity(Class<?> klass, Bundle extra) {
        Intent intent = new Intent(this, klass);
        intent.putExtras(extra);
        startActivity(intent);
    }

    private void initReceiver() {
        // Each instance registers its own receiver for the finish-app action, so one broadcast
        // from exitApp reaches every activity on this base that has not been destroyed.
        receiver = new FinishAppReceiver();
        IntentFilter filter = new IntentFilter(
                "com.telronix.android.action.ACTION_FINISH_APP");

        registerReceiver(receiver, filter);
    }

    /**
     * Inner (non-static) class, so onReceive can call the enclosing activity's finish() and
     * getApplicationContext().
     */
    public class FinishAppReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On the finish action it clears all notifications and stops playback before finishing
            // the activity.
            if (intent.getAction().equals("com.telronix.android.action.ACTION_FINISH_APP")) {
                NotifyUtils.clearAll(getApplicationContext());
                PlayUtils.stop(getApplicationContext());
                finish();
            }
        }
    }

    public void exitApp() {
        // Clears the cached main-screen flag and posts the log, then broadcasts the finish action
        // that every registered instance acts on.
        AppCache.isOpenMain = false;
        FishLogUtil.postLog(getApplicationContext());
        IntentUtils.sendBroadcast(getApplicationContext(),
                "com.telronix.android.action.ACTION_FINISH_APP");
    }

    /**
     * 沉浸状态栏
     */
    public void setStatusBarTranslucent() {
        // Lollipop and above: drop the translucent flag, lay content out under the status bar, and
        // have the window draw the bar background in a transparent color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(
                    getResources().getColor(android.R.color.transparent));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat only: make both system bars translucent and use the tint manager to color
            // them transparent. Older versions get no change.
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setNavigationBarTintColor(getResources().getColor(
                    android.R.color.transparent));
            tintManager.setStatusBarTintColor(getResources().getColor(
                    android.R.color.transparent));
        }
    }

    /**
     * Preference key under which connect stores the startup's web host, in the FISH_SAYING
     * preferences file.
     */
    private static final String WEB_HOST = "webHost";

    /**
     * 连接鱼说
     *
     */
    public void connect() {
        // Fetches the startup settings with a GET that has no parameters; the parsed result and
        // the raw JSON are handled separately below.
        String url = ApiBuilderNew.getApiStartup();

        FHttpClient.get(this, url, null, new JsonResponseHandler<Startups>(
                Startups.class) {
            @Override
            public void onSuccess(Startups result) {
                if (result != null) {
                    // Caches the whole result app-wide and persists the web host in preferences so
                    // it is kept across launches.
                    AppCache.setStartups(result);
                    PreferencesUtils.putString(getApplicationContext(),
                            "FISH_SAYING", WEB_HOST,
                            result.getWeb_host());
                    if (LoginManager.isLogin()) {
                        // When a user is logged in and the server sends an auth token that is
                        // present but empty, the local login is dropped and loginExpired is set. A
                        // null token leaves the login alone.
                        if ((result.getAuth_token() != null) && (result.getAuth_token().isEmpty())) {
                            LoginManager.logOut(BaseActionBarActivity.this);
                            AppCache.loginExpired = true;
                        }
                    }

                    // Called only for a non-null result; a null result skips the hook.
                    onConnectSuccess();
                }
            }

            @Override
            public void onOrigin(String json) {
                // Reads the raw response's user field. A missing field (null) or the empty JSON
                // array "[]" means no user, so the stored user is kept.
                String userJson = GsonHelper.getResult(json, "user");

                if (userJson != null && !userJson.equals("[]")) {
                    User user = GsonHelper.getModel(userJson, User.class);
                    if (user != null) {
                        LoginManager
                                .setUser(getApplicationContext(), user);
                    }
                }
            }

        });
    }

    /**
     * Empty hook for subclasses, run after the startup result is cached.
     */
    public void onConnectSuccess() {
    }

    private boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        boolean isForeground = false;

        // A null process list yields false, which onStop treats as the app having left the
        // foreground.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Matches this app's process by package name and stops at the first one whose
                // importance is IMPORTANCE_FOREGROUND.
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isForeground = true;
                    break;
                }
            }
        }

        return isForeground;
    }

    public <T extends View> T findById(int id) {
        // The cast to T is unchecked and erased, so a wrong view type surfaces as a
        // ClassCastException at the caller's assignment, not here.
        return (T) findViewById(id);
    }
}
