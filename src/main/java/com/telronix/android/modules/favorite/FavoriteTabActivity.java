/*
 * Shows a screen with voice, author and live tabs over a SlowViewPager whose pages come from
 * FavoriteTabPagerAdapter. Tapping a tab label moves the pager. Each page change records the index
 * in mindex and recolors the tabs, so the pager decides which tab is highlighted. The options
 * handler reads mindex to choose which delete screen to open.
 */
package com.telronix.android.modules.favorite;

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
import com.telronix.android.modules.favorite.adapter.FavoriteTabPagerAdapter;
import com.telronix.android.modules.offline.OfflineDeleteActivity;
import com.telronix.android.modules.offline.OfflinePackageDeleteActivity;
import com.telronix.android.views.SlowViewPager;

public class FavoriteTabActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Compared against menu item ids in onOptionsItemSelected; an item whose id is 0 opens a
     * delete screen.
     */
    private static final int ACTION_DELETE = 0;

    @InjectView(R.id.viewpager_offline)
    SlowViewPager viewPagerOffline;
    /**
     * Index of the selected page. It starts at 0 to match the pager's first page and changes only
     * in onPageSelected.
     */
    private int mindex = 0;

    @InjectView(R.id.rl_voice)
    RelativeLayout rlVoice;

    @InjectView(R.id.rl_author)
    RelativeLayout rlAuthor;

    @InjectView(R.id.rl_live)
    RelativeLayout rlLive;

    @InjectView(R.id.layout_tab)
    RelativeLayout layoutTab;

    @InjectView(R.id.iv_line)
    ImageView ivLine;

    @InjectView(R.id.tv_voice)
    TextView tvVoice;
    @InjectView(R.id.tv_author)
    TextView tvAuthor;
    @InjectView(R.id.tv_live)
    TextView tvLive;

    /**
     * Assigned after initViews, but read only in onOptionsItemSelected, which runs later.
     */
    Context mContext;
    private FavoriteTabPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        // Must follow setContentView so the views exist, and must come before initViews, which
        // uses viewPagerOffline.
        ButterKnife.inject(this);
        initViews();
        setTitle("喜欢");
        mContext = this;

	    // All three labels route clicks to onClick, which maps each id to a page index.
	    tvVoice.setOnClickListener(this);
	    tvAuthor.setOnClickListener(this);
	    tvLive.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case ACTION_DELETE:
                // Page 0 opens OfflineDeleteActivity with request code 0, and any other page opens
                // OfflinePackageDeleteActivity with code 1. In both cases the item then goes on to
                // the base handler.
                if (mindex == 0) {
                    Intent intent = new Intent(mContext, OfflineDeleteActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(mContext, OfflinePackageDeleteActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
        }


        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        adapter = new FavoriteTabPagerAdapter(getSupportFragmentManager());
        viewPagerOffline.setAdapter(adapter);
        // Only onPageSelected acts; the two scroll callbacks are left empty.
        viewPagerOffline.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mindex = position;
                FavoriteTabActivity.this.SetColors(mindex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Gives the tab at aindex gray_middle text and a main_color background, and gives the other
     * two gray_light text and an action_bar_bg_color background. For example, aindex 2 highlights
     * the live tab and dims voice and author. Indices other than 0 to 2 leave all colors
     * unchanged.
     */
    private void SetColors(int aindex) {
        switch ( aindex ){
            case 0:
                tvVoice.setTextColor( getResources().getColor(R.color.gray_middle));
                tvAuthor.setTextColor( getResources().getColor(R.color.gray_light) );
                tvLive.setTextColor( getResources().getColor(R.color.gray_light) );

                rlVoice.setBackgroundColor( getResources().getColor(R.color.main_color));
                rlAuthor.setBackgroundColor( getResources().getColor(R.color.action_bar_bg_color) );
                rlLive.setBackgroundColor( getResources().getColor(R.color.action_bar_bg_color) );

                break;
            case 1:
                tvVoice.setTextColor( getResources().getColor(R.color.gray_light));
                tvLive.setTextColor( getResources().getColor(R.color.gray_light) );
                tvAuthor.setTextColor( getResources().getColor(R.color.gray_middle) );

                rlVoice.setBackgroundColor( getResources().getColor(R.color.action_bar_bg_color));
                rlLive.setBackgroundColor( getResources().getColor(R.color.action_bar_bg_color) );
                rlAuthor.setBackgroundColor( getResources().getColor(R.color.main_color) );

                break;
            case 2:
                tvVoice.setTextColor( getResources().getColor(R.color.gray_light));
                tvLive.setTextColor( getResources().getColor(R.color.gray_middle) );
                tvAuthor.setTextColor( getResources().getColor(R.color.gray_light) );

                rlVoice.setBackgroundColor( getResources().getColor(R.color.action_bar_bg_color));
                rlLive.setBackgroundColor( getResources().getColor(R.color.main_color) );
                rlAuthor.setBackgroundColor( getResources().getColor(R.color.action_bar_bg_color) );

                break;
        }

    }

    private void clear() {
    }

	@Override
	public void onClick(View v) {
		// Only moves the pager; the tab recoloring follows from onPageSelected, not from here.
		switch (v.getId()) {
			case R.id.tv_voice:
				viewPagerOffline.setCurrentItem(0);
				break;
			case R.id.tv_author:
				viewPagerOffline.setCurrentItem(1);
				break;
			case R.id.tv_live:
				viewPagerOffline.setCurrentItem(2);
				break;
			default:
				break;
		}
	}

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every request code, including 0 and 1 from the delete screens, reaches default and
        // returns without reading the result.
        switch ( requestCode ) {
            default:
                return;
        }
    }
}
