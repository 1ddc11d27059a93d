/*
 * Supplies one ScenicPageFragment per scenic, passing the item and its position; the list is kept
 * by reference, so getCount() follows changes the caller makes to it.
 */
package com.telronix.android.modules.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telronix.android.entity.Scenic;
import com.telronix.android.modules.main.fragment.ScenicPageFragment;

import java.util.ArrayList;
import java.util.List;

public class ScenicPagerAdapter extends FragmentStatePagerAdapter {

	private List<Scenic> mScenicList = new ArrayList<Scenic>();
	public ScenicPagerAdapter(FragmentManager fm, List<Scenic> scenicsList) {
		super(fm);
		mScenicList = scenicsList;
	}

	@Override
	public Fragment getItem(int position) {
		ScenicPageFragment fragment = ScenicPageFragment.newInstance(mScenicList.get(position),position);
		return fragment ;
	}

	@Override
	public int getCount() {
		return mScenicList.size();
	}
	@Override
	public int getItemPosition(Object object) { 
	           // Every fragment counts as removed after notifyDataSetChanged(), so each page is
	           // rebuilt from the current list through getItem().
	           return POSITION_NONE;    
	}   
}
