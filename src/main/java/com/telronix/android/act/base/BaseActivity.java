/*
 * Common base for the app's fragment activities that ties an optional presenter, an exit broadcast
 * receiver and resume bookkeeping into the lifecycle. onCreate asks the subclass for a presenter,
 * enables the up arrow, registers a receiver for two finish actions and passes the intent extras
 * to handleArguments. onResume attaches the presenter if it is not yet attached and records this
 * activity with ActivityTracker, and onPause clears that record. onDestroy unregisters the
 * receiver. Helper methods start activities, add or replace fragments, and broadcast a finish
 * request scoped by a tag.
 */
package com.telronix.android.act.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.telronix.android.event.lifecycle.ActivityEventDispatcher;
import com.telronix.android.util.ActivityTracker;
import com.telronix.android.util.BarStyle;
import com.beldania.android.mvp.Presenter;

public class BaseActivity extends FragmentActivity {

    /**
     * Null unless a subclass overrides createPresenter, in which case attachPresenter does
     * nothing.
     */
    private Presenter presenter;
    /**
     * True between onResume and onPause.
     */
    private boolean resumed = false;
    private BarStyle barStyle = BarStyle.COMMON;
    private ExitReceiver exitReceiver;
    private boolean exitOnFinish = false;
    String tag;
    /**
     * Every lifecycle hook checks it for null before forwarding to it.
     */
    private ActivityEventDispatcher lifecycleHelper;

    /**
     * Initializes the presenter, and override the
     * {@link #createPresenter()} method in subclass. Do not call this method.
     */
    private void initPresenter() {
        presenter = createPresenter();
    }

    /**
     * Attach presenter to the user interface, and override the
     * {@link #onPresenterAttached()} method in subclass. Do not call this
     * method.
     */
    private void attachPresenter() {
        // The isAttachedUi check keeps repeated onResume calls from attaching again or firing
        // onPresenterAttached a second time while the presenter is attached.
        if (presenter != null && !presenter.isAttachedUi()) {
            presenter.attach();
            onPresenterAttached();
        }
    }

    /**
     * Creates a presenter. The subclass should create a {@link Presenter}, but
     * don't init it.
     * 
     * @return Presenter.
     */
    public Presenter createPresenter() {
        return null;
    }

    /**
     * The presenter is attached, and you can initialize your user interface
     * here.
     */
    public void onPresenterAttached() {

    }

    /**
     * Used as the log tag by this class and its subclasses.
     */
    public String getSimpleClassName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Enable the home-as-up indicator.
     */
    public void enableHomeAsUp() {
        // getActionBar is null when the theme has no action bar; the arrow is enabled only when a
        // bar is showing, and onOptionsItemSelected finishes the activity when it is tapped.
        if (getActionBar() != null && getActionBar().isShowing()) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setTransparentStatusBar() {
        // API 21 and up colors the status bar directly, API 19 and 20 configure the tintManager
        // object, and the translucent flag is added on every version.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        } else if (Build.VERSION.SDK_INT >= 19) {// 最高支持到4.4
            com.e.a.a_2 tintManager = new com.e.a.a_2(this);
            tintManager.a(true);
            tintManager.b(true);
            tintManager.b(getResources().getColor(android.R.color.transparent));
            tintManager.a(getResources().getColor(android.R.color.transparent));
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * 添加一个Fragment到android.R.id.content。
     * 
     * @param fragment
     */
    public void addFragment(Fragment fragment) {
        int containerId = android.R.id.content;
        addFragmentTo(containerId, fragment);
    }

    /**
     * 从一个Activity传入另外一个Activity
     * 
     * @param target 目标
     * @param bd
     */
    public void openActivityWithBundle(Class<?> target, Bundle bd) {
        Intent intent = new Intent(this, target);
        intent.putExtras(bd);
        startActivity(intent);
    }

    public void openActivity(Class<?> target) {
        Intent intent = new Intent(this, target);
        startActivity(intent);
    }

    /**
     * 添加一个Fragment到指定的容器。
     * 
     * @param layoutId 容器layout的id
     * @param fragment
     */
    public void addFragmentTo(int layoutId, Fragment fragment) {
        // commitAllowingStateLoss lets the add proceed after the state has been saved, at the risk
        // of losing it on restore; replaceFragmentAt uses plain commit, which throws in that
        // situation.
        getSupportFragmentManager().beginTransaction().add(layoutId, fragment).commitAllowingStateLoss();

    }

    public void replaceFragmentAt(int layoutId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(layoutId, fragment).commit();
    }

    /**
     * 替换android.R.id.content中的Fragment
     * 
     * @param fragment
     */
    public void replaceFragment(Fragment fragment) {
        int containerId = android.R.id.content;
        replaceFragmentAt(containerId, fragment);
    }

    /**
     * 发送广播，关闭带有该tag的页面
     * 
     * @param tag
     */
    public void exitAppByTag(String tag) {
        Log.i(getSimpleClassName(), "exitAppByTag:" + tag);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        intent.putExtras(bundle);
        // The receiver registered in registerExitReceiver listens for this same action, so every
        // registered BaseActivity, including this one, receives the broadcast with the tag extra.
        intent.setAction("com.fishsyaing.android.ACTION_FINISH_APP_BY_TAG");
        sendBroadcast(intent);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 通用的处理Arguments方法
     * 
     * @param bd
     */
    public void handleArguments(Bundle bd) {

    }

    private void registerExitReceiver() {
        exitReceiver = new ExitReceiver(this);
        // One receiver handles both the app-wide finish action and the tag-scoped one.
        IntentFilter filter = new IntentFilter("com.telronix.android.action.ACTION_FINISH_APP");
        filter.addAction("com.fishsyaing.android.ACTION_FINISH_APP_BY_TAG");
        registerReceiver(exitReceiver, filter);
    }

    /**
     * 设置BarStyle
     * 
     * @param barStyle
     */
    public void setBarStyle(BarStyle barStyle) {
        this.barStyle = barStyle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before handleArguments runs, and the receiver registered here
        // is unregistered in onDestroy.
        initPresenter();
        enableHomeAsUp();
        registerExitReceiver();
        // getExtras returns null when the intent has no extras, so handleArguments must accept
        // null.
        handleArguments(getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after unregistering keeps a second onDestroy from unregistering the
        // receiver twice.
        if (exitReceiver != null) {
            unregisterReceiver(exitReceiver);
            exitReceiver = null;
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in enableHomeAsUp closes the activity.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause and set again by the next activity's onResume.
        ActivityTracker.setCurrentActivity(null);
        resumed = false;
        if (lifecycleHelper != null)
            lifecycleHelper.onPause();

        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is attached before the activity is recorded as current.
        attachPresenter();
        ActivityTracker.setCurrentActivity(this);
        resumed = true;
        if (lifecycleHelper != null)
            lifecycleHelper.onResume();

        // Paired with JPushInterface.onPause in onPause.
        JPushInterface.onResume(this);
    }

}
