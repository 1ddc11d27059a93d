/*
 * Shows downloaded content on two swipeable pages in a SlowViewPager, with two text tabs above
 * them. Tab clicks move the pager, and page changes recolour the tabs and record currentTab. The
 * clear menu item opens a delete screen for the current page: OfflineDeleteActivity for page 0,
 * OfflinePackageDeleteActivity for page 1. It uses the page index as the request code, and
 * onActivityResult uses that code to refresh the matching fragment held by the adapter.
 */
package com.telronix.android.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.adapter.OfflinePagerAdapter;
import com.telronix.android.views.SlowViewPager;

public class OfflineActivity extends BaseActivity implements OnClickListener {

	@InjectView(R.id.offlines_view_pager)
	SlowViewPager viewPagerOffline;
	
	@InjectView(R.id.offlines_road_bottom)
	RelativeLayout offlinesRoadBottom;
	@InjectView(R.id.offlines_scence_bottom)
	RelativeLayout offlinesScenceBottom;
	@InjectView(R.id.slidebar)
	RelativeLayout layoutTab;
	@InjectView(R.id.offline_iv_line)
	ImageView ivLine;
	@InjectView(R.id.offline_tab_road)
	TextView mtabroad;
	@InjectView(R.id.offline_tab_senic)
	TextView mtabscence;

	Context context;
	/**
	 * Changed only in onPageSelected. It starts at 0, matching the pager's first page.
	 */
	int currentTab = 0;

	/**
	 * Position 0 highlights the road tab and paints its bottom white; position 1 is the mirror
	 * case. Other positions change nothing. It is not called at start, so the first colours come
	 * from the layout.
	 */
	private void updateTabs(int position) {
		switch (position) {
		case 0:
			mtabroad.setTextColor(getResources().getColor(R.color.tab_selected));
			mtabscence.setTextColor(getResources().getColor(R.color.tab_unselected));
			offlinesRoadBottom.setBackgroundColor(getResources().getColor(R.color.white));
			offlinesScenceBottom.setBackgroundColor(getResources().getColor(R.color.decorate));
			break;
		case 1:
			mtabroad.setTextColor(getResources().getColor(R.color.tab_unselected));
			mtabscence.setTextColor(getResources().getColor(R.color.tab_selected));
			offlinesRoadBottom.setBackgroundColor(getResources().getColor(R.color.decorate));
			offlinesScenceBottom.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
	}
	
	private OfflinePagerAdapter pagerAdapter;

	private void initPresenter() {
		pagerAdapter=new OfflinePagerAdapter(getSupportFragmentManager());
		
		viewPagerOffline.setAdapter(pagerAdapter);
		// Page changes from swipes and from tab clicks both arrive here, so this is the one place
		// where tab colours and currentTab are kept in step.
		viewPagerOffline.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {		
						@Override
						public void onPageSelected(int position) {
							updateTabs(position);
							currentTab=position;
						}			
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {	
						}		
						@Override
						public void onPageScrollStateChanged(int state) {
						}
					});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 0 and 1 come from onOptionsItemSelected. resultCode is ignored, so leaving
		// the delete screen with back still refreshes the page.
		switch (requestCode) {
		case 0:
			pagerAdapter.roadFragment.refresh();
			break;
		case 1:
			pagerAdapter.scenicFragment.refresh();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offlines);
		// Must run before initPresenter and the click listeners, which use the injected fields.
		ButterKnife.inject(this);
		initPresenter();
		setTitle("已下载");
		// Only onOptionsItemSelected reads context, so setting it after initPresenter is enough.
		context=this;
		
		mtabroad.setOnClickListener(this);
		mtabscence.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the one onOptionsItemSelected checks.
		menu.add(Menu.NONE, 0, 1, "清空")
				.setIcon(R.drawable.ic_menu_clear).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// currentTab picks both the delete screen and the request code, which onActivityResult
			// maps back to the fragment to refresh.
			if (currentTab==0) {
				startActivityForResult(new Intent(context, OfflineDeleteActivity.class), 0);
			}else {
				startActivityForResult(new Intent(context, OfflinePackageDeleteActivity.class), 1);
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.offline_tab_road:
			// setCurrentItem leads to onPageSelected, which does the recolouring, so this handler
			// only moves the pager.
			viewPagerOffline.setCurrentItem(0);
			break;
		case R.id.offline_tab_senic:
			viewPagerOffline.setCurrentItem(1);
			break;
		default:
			break;
		}
		
	}
}
