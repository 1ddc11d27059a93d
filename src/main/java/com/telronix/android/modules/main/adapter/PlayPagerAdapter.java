/*
 * Supplies one PlayerPageFragment per voice in the list it was given; the list is kept by
 * reference, so getCount() follows later changes to it.
 */
package com.telronix.android.modules.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telronix.android.entity.Voice;
import com.telronix.android.modules.main.fragment.PlayerPageFragment;

import java.util.ArrayList;
import java.util.List;

public class PlayPagerAdapter extends FragmentStatePagerAdapter {

	private List<Voice> mVoiceList = new ArrayList<Voice>();

	public PlayPagerAdapter(FragmentManager fm,List<Voice> voiceList) {
		super(fm);
		mVoiceList = voiceList;
	}

	@Override
	public Fragment getItem(int position) {
		
		PlayerPageFragment fragment = PlayerPageFragment.newInstance(mVoiceList.get(position));
		return fragment;
	}

	@Override
	public int getCount() {
		return mVoiceList.size();
	}
	@Override
	public int getItemPosition(Object object) { 
	           // POSITION_NONE makes the pager drop each existing fragment on
	           // notifyDataSetChanged() and request a new one through getItem().
	           return POSITION_NONE;    
	}   
}
