/*
 * Hosts a two-page screen: a SlowViewPager backed by OfflinesPagerAdapter, with two tab labels
 * above it. Tapping a label moves the pager. Each page change records the index in mindex and
 * recolors the labels and their underline bars. The clear menu action opens a delete screen chosen
 * by mindex, with request code 0 or 1, and onActivityResult uses that code to reload the matching
 * fragment of the adapter.
 */
package com.telronix.android.modules.offline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.modules.offline.adapter.OfflinesPagerAdapter;
import com.telronix.android.views.SlowViewPager;

public class OfflineActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.viewpager_offline)
	SlowViewPager viewPagerOffline;
	@InjectView(R.id.offlines_road_bottom)
	RelativeLayout offlinesRoadBottom;
	@InjectView(R.id.offlines_scence_bottom)
	RelativeLayout offlinesScenceBottom;
	@InjectView(R.id.layout_tab)
	RelativeLayout layoutTab;
	@InjectView(R.id.iv_line)
	ImageView ivLine;
	@InjectView(R.id.offlines_road)
	TextView mtabroad;
	@InjectView(R.id.offlines_scence)
	TextView mtabscence;
	Context mContext;
	private OfflinesPagerAdapter adapter;
	/**
	 * Index of the selected page, 0 or 1, updated only from onPageSelected.
	 */
	private int mindex = 0;
	private static final int ACTION_DELETE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offlines);
		// Must run before initViews, which reads viewPagerOffline; without injection these fields
		// stay null.
		ButterKnife.inject(this);
		initViews();
		setTitle("已下载");
		mContext = this;
		mtabroad.setOnClickListener(this);
		mtabscence.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// onOptionsItemSelected matches on the item id ACTION_DELETE.
		menu.add(0, ACTION_DELETE, 1, "清空").setIcon(R.drawable.ic_action_delete)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case ACTION_DELETE:
			// Page 0 opens OfflineDeleteActivity with request code 0; any other page opens
			// OfflinePackageDeleteActivity with request code 1.
			if (mindex == 0) {
				Intent in=new Intent(mContext, OfflineDeleteActivity.class);
				startActivityForResult(in, 0);
			} else {
				Intent in=new Intent(mContext, OfflinePackageDeleteActivity.class);
				startActivityForResult(in, 1);
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initViews() {
		adapter = new OfflinesPagerAdapter(getSupportFragmentManager());
		viewPagerOffline.setAdapter(adapter);
		viewPagerOffline
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int state) {
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						mindex = position;
						// Colors change only on a page change, so before the first one they come
						// from the layout.
						SetColors(mindex);
					}
				});
	}

	/**
	 * Highlights the tab at index: its label gets gray_middle and its bar main_color, while the
	 * other tab gets gray_light and action_bar_bg_color. Indexes other than 0 and 1 change
	 * nothing.
	 */
	private void SetColors(int index) {
		switch (index) {
		case 0:
			mtabroad.setTextColor(getResources().getColor(R.color.gray_middle));
			mtabscence.setTextColor(getResources()
					.getColor(R.color.gray_light));

			offlinesRoadBottom.setBackgroundColor(getResources().getColor(
					R.color.main_color));
			offlinesScenceBottom.setBackgroundColor(getResources().getColor(
					R.color.action_bar_bg_color));
			break;
		case 1:
			mtabroad.setTextColor(getResources().getColor(R.color.gray_light));
			mtabscence.setTextColor(getResources().getColor(
					R.color.gray_middle));

			offlinesRoadBottom.setBackgroundColor(getResources().getColor(
					R.color.action_bar_bg_color));
			offlinesScenceBottom.setBackgroundColor(getResources().getColor(
					R.color.main_color));
			break;
		}
	}

	private void clear() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.offlines_road:
			viewPagerOffline.setCurrentItem(0);
			break;

		case R.id.offlines_scence:
			viewPagerOffline.setCurrentItem(1);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked, so the fragment reloads even when the delete screen
		// closed without deleting.
		switch (requestCode) {
		case 0:
			adapter.mOfflineVoiceFragment.getOfflines();
			break;
		case 1:
			adapter.mOfflinePackageFragment.getOfflines();
			break;
		default:
			break;
		}
	}
}
