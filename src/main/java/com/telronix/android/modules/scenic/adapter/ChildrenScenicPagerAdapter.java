package com.telronix.android.modules.scenic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telronix.android.entity.Scenic;
import com.telronix.android.modules.scenic.fragment.ChildrenScenicPagerFragment;

import java.util.List;

/**
 * The card pager of the spot map: an endless ring of ChildrenScenicPagerFragment cards over the
 * caller's list (kept by reference). Position p shows scenic p % size; the map opens it at
 * size * 100 + index, so the count of size * 200 leaves as many cards to swipe either way.
 */
public class ChildrenScenicPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Scenic> mScenicList;

    public ChildrenScenicPagerAdapter(FragmentManager fm, List<Scenic> scenicList) {
        super(fm);
        this.mScenicList = scenicList;
    }

    @Override
    public Fragment getItem(int position) {
        int index = position % mScenicList.size();
        return ChildrenScenicPagerFragment.newInstance(mScenicList.get(index), index);
    }

    @Override
    public int getCount() {
        return mScenicList.size() * 200;
    }
}
