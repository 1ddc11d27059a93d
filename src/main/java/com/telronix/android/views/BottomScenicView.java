/*
 * A bottom panel that pages through scenic items with a fragment adapter and tracks the current
 * item, set either by a swipe or by selectScenic. update clears and refills the shared list, or
 * appends to it, then notifies the adapter. Items are matched by get_id in chkExist and indexOf.
 */
package com.telronix.android.views;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.telronix.android.R;
import com.telronix.android.entity.Scenic;
import com.telronix.android.modules.main.adapter.ScenicPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BottomScenicView {

    private static final String TAG = BottomScenicView.class.getSimpleName();
    private View rootView;
    private SlowViewPager viewPager;
    private ScenicPagerAdapter adapter;

    private List<Scenic> scenicList = new ArrayList<Scenic>();
    private Scenic currentScenic;

    public BottomScenicView(Context context, FragmentManager fragmentManager) {
        initView(context, fragmentManager);
    }

    private void initView(Context context, FragmentManager fm) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_scenic, null);
        viewPager = (SlowViewPager) rootView.findViewById(R.id.viewpager_scenic);
        viewPager.setOffscreenPageLimit(3);
        adapter = new ScenicPagerAdapter(fm, scenicList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                currentScenic = scenicList.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * With clear, the current item goes first when no item in the new list has its id, so the
     * shown page survives; current X and new [Y, Z] give [X, Y, Z]. Without clear, items are
     * appended with no duplicate check.
     */
    public synchronized void update(List<Scenic> list, boolean clear) {
        if(clear) {
            scenicList.clear();
            if(currentScenic != null && !chkExist(list, currentScenic)) {
                scenicList.add(currentScenic);
            }
        }
        scenicList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private boolean chkExist(List<Scenic> list, Scenic object) {
        for(int i = 0; i < list.size(); i ++) {
            if(list.get(i).get_id().equals(object.get_id())) {
                return true;
            }
        }
        return  false;
    }

    /**
     * An item that is not found is ignored; otherwise it becomes current and the pager scrolls to
     * it with animation.
     */
    public void selectScenic(Scenic scenic) {
        int p = indexOf(scenic);

        if(p >= 0) {
            currentScenic = scenic;
            viewPager.setCurrentItem(p, true);
        }
    }

    /**
     * Linear search by get_id that returns the first match or -1; t must not be null.
     */
    public int indexOf(Scenic t) {
        int size = scenicList.size();
        for(int i = 0; i < size; i ++) {
            if(t.get_id().equals(scenicList.get(i).get_id())) {
                return i;
            }
        }
        return -1;
    }


    public View getView() {
        return rootView;
    }
}
