/*
 * Supplies a two-page pager, with a voice fragment at position 0 and a package fragment at
 * position 1. Each fragment is created on first request and cached in a public field, so the host
 * can reach the same instance.
 */
package com.telronix.android.modules.offline.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telronix.android.base.fragment.BaseFragment;
import com.telronix.android.modules.offline.fragment.OfflinePackageFragment;
import com.telronix.android.modules.offline.fragment.OfflineVoiceFragment;

public class OfflinesPagerAdapter extends FragmentPagerAdapter {
	public OfflineVoiceFragment mOfflineVoiceFragment;
	public OfflinePackageFragment mOfflinePackageFragment;
	private static final int COUNT = 2;

	public OfflinesPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		switch (position) {
		// default falls through to case 0, so any position other than 1 yields the voice fragment.
		default:
		case 0:
			if (mOfflineVoiceFragment == null) {
				mOfflineVoiceFragment = new OfflineVoiceFragment();
			}
			fragment = mOfflineVoiceFragment;
			break;
		case 1:
			if (mOfflinePackageFragment == null) {
				mOfflinePackageFragment = new OfflinePackageFragment();
			}
			fragment = mOfflinePackageFragment;
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return COUNT;
	}
}
