/*
 * Shared base for the app's fragment activities: it drives an optional presenter, plugins, JPush
 * lifecycle calls and an app-wide finish mechanism. onCreate builds the presenter from the
 * setPresenter hook, enables the action-bar up button, registers a FinishAppReceiver and hands the
 * intent extras to getExtraData; onResume later attaches that presenter. Each resume and pause is
 * forwarded to registered plugins, to JPush and to AllShowDialogUtil. Every live instance
 * registers its own receiver, so exitApp finishes them all and exitAppByTag finishes just those
 * whose tag matches.
 */
package com.telronix.android.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.telronix.android.base.actionbar.SystemBarTintManager;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.constant.AppCache;
import com.telronix.android.plugins.base.BasePlugin;
import com.telronix.android.plugins.base.PluginsManager;
import com.telronix.android.utils.AllShowDialogUtil;
import com.telronix.android.utils.TransitionUtils;
import com.telronix.android.utils.play.PlayUtils;
import com.beldania.common.utils.IntentUtils;
import com.beldania.common.utils.NotifyUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends FragmentActivity {

	private Presenter presenter;
	private FinishAppReceiver receiver;

	/**
	 * True only between onResume and onPause, so callers can check whether this activity is in the
	 * foreground.
	 */
	private boolean isShowing = false;

	public boolean isShowing() {
		return isShowing;
	}

	private TransitionUtils.TransitionType transitionType = TransitionUtils.TransitionType.COMMON;
	private PluginsManager pluginsManager;

	public void setFinishTransition(TransitionUtils.TransitionType transition) {
		this.transitionType = transition;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPresenter();
		showActionBarBack();
		initReceiver();
		getExtraData(getIntent().getExtras());
	}


	private boolean hasAttached = false;


	private void initPresenter() {
		presenter = setPresenter();
	}


	/**
	 * Hook for subclasses: return the presenter to drive, or keep the default null, in which case
	 * attachUi does nothing.
	 */
	public Presenter setPresenter() {
		return null;
	}

	/**
	 * Runs on every resume, but the isAttachedUi check means attach and onAttachUi fire only while
	 * the presenter is detached, so returning to this activity doesn't reattach a presenter that
	 * is still attached.
	 */
	private void attachUi() {
		if (presenter != null && !presenter.isAttachedUi()) {
			presenter.attach();
			onAttachUi();
		}
	}

	public void onAttachUi() {
	}

	public void getExtraData(Bundle extras) {
		return;
	}


	/**
	 * Creates the manager on first use and calls its onCreate after every addition; from then on
	 * onResume, onPause and onDestroy reach the manager too.
	 */
	public void registerPlugin(BasePlugin plugin) {
		if (pluginsManager == null) {
			pluginsManager = new PluginsManager();
		}
		pluginsManager.addPlugins(plugin);
		if (pluginsManager != null) {
			pluginsManager.onCreate();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow finishes this activity; the item is still passed to super, whose result
			// is returned.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	public String getLogTag() {
		return this.getClass().getSimpleName();
	}


	public void showActionBarBack() {
		if (getActionBar() != null && getActionBar().isShowing()) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregisters the receiver from onCreate; clearing the field stops a second unregister,
		// which would throw IllegalArgumentException.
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
		AllShowDialogUtil.setActivity(this);
		isShowing = true;
		if (pluginsManager != null) {
			pluginsManager.onResume();
		}

		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AllShowDialogUtil.setActivity(null);
		isShowing = false;
		if (pluginsManager != null) {
			pluginsManager.onPause();
		}

		JPushInterface.onPause(this);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	/**
	 * Builds an explicit intent and routes it through startActivity(Intent), so an override there
	 * also covers these helpers.
	 */
	public void startActivity(Class<?> clz) {
		Intent intent = new Intent(this, clz);
		this.startActivity(intent);
	}

	public void startActivity(Class<?> clz, Bundle bundle) {
		Intent intent = new Intent(this, clz);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}


	private String acivityTag;

	/**
	 * Listens for both exit actions; the receiver is tied to this instance until onDestroy.
	 */
	private void initReceiver() {
		receiver = new FinishAppReceiver();
		IntentFilter intentFilter = new IntentFilter("com.telronix.android.action.ACTION_FINISH_APP");
		intentFilter.addAction("com.fishsyaing.android.ACTION_FINISH_APP_BY_TAG");
		registerReceiver(receiver, intentFilter);
	}


	/**
	 * Each BaseActivity still registered then clears notifications, stops playback and finishes.
	 */
	public void exitApp() {

		AppCache.isOpenMain = false;

		IntentUtils.sendBroadcast(getApplicationContext(),
				"com.telronix.android.action.ACTION_FINISH_APP");
	}

	/**
	 * Only activities whose acivityTag equals the tag finish, e.g. exitAppByTag("pay") closes
	 * activities tagged "pay" and leaves the rest open.
	 */
	public void exitAppByTag(String tag) {
		Log.i(getLogTag(), "exitAppByTag:" + tag);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		intent.putExtras(bundle);
		intent.setAction("com.fishsyaing.android.ACTION_FINISH_APP_BY_TAG");
		sendBroadcast(intent);
	}

	/**
	 * Non-static inner class so onReceive can call finish on the activity that registered it.
	 */
	public class FinishAppReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.telronix.android.action.ACTION_FINISH_APP")) {
				NotifyUtils.clearAll(getApplicationContext());
				PlayUtils.stop(getApplicationContext());
				finish();
			} else if (intent.getAction().equals("com.fishsyaing.android.ACTION_FINISH_APP_BY_TAG")) {
				Log.i(getLogTag(), "exitAppByTag:" + (intent.getExtras() != null && intent.getExtras().containsKey("tag")));
				if (intent.getExtras() != null && intent.getExtras().containsKey("tag") && intent.getExtras().getString("tag").equals(acivityTag)) {
					finish();
				}
			}
		}
	}


	public void setAcitivityTag(String tag) {
		this.acivityTag = tag;
	}


	/**
	 * API 21+ lays the content under the status bar and sets its colour directly (the translucent
	 * flag would override the colour). API 19–20 uses the tint manager and the translucent flag.
	 */
	public void setStatusBarTranslucent() {
		if (Build.VERSION.SDK_INT >= 21)// 5.0
		{
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(getResources().getColor(
					android.R.color.transparent));
		} else if (Build.VERSION.SDK_INT >= 19)// 4.4
		{
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			tintManager.setNavigationBarTintColor(getResources().getColor(
					android.R.color.transparent));
			tintManager.setStatusBarTintColor(getResources().getColor(
					android.R.color.transparent));
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}


	/**
	 * Unchecked cast: the caller's target type decides T, and a mismatched view throws
	 * ClassCastException at the call site, not here.
	 */
	public <T extends View> T findById(int resId) {
		return (T) findViewById(resId);
	}

	public void addFragment(Fragment fragment) {
		addFragment(android.R.id.content, fragment);
	}

	/**
	 * Skipped once the activity is finishing; commitAllowingStateLoss lets the add go through even
	 * after state is saved, at the cost of losing it on restore.
	 */
	public void addFragment(int resid, Fragment fragment) {
		if (!isFinishing() && this != null)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
					&& !isDestroyed()) {
				getSupportFragmentManager().beginTransaction().add(resid, fragment)
						.commitAllowingStateLoss();
			} else {
				getSupportFragmentManager().beginTransaction().add(resid, fragment)
						.commitAllowingStateLoss();
			}
	}

	public void replaceFragment(Fragment fragment) {
		replaceFragment(android.R.id.content, fragment);
	}

	/**
	 * Unlike addFragment, uses commit(), which throws IllegalStateException if called after
	 * onSaveInstanceState.
	 */
	public void replaceFragment(int resId, Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(resId, fragment)
				.commit();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Frees the image loader's in-memory bitmaps when the system is short of memory; the disk
		// cache is kept.
		ImageLoader.getInstance().clearMemoryCache();
	}
}
