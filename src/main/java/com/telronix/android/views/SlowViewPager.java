package com.telronix.android.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page changes settle slowly: each scroll to a page takes at least SCROLL_DURATION.
 */
public class SlowViewPager extends ViewPager {

    private static final int SCROLL_DURATION = 600;

    public SlowViewPager(Context context) {
        super(context);
        slowDown(context);
    }

    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        slowDown(context);
    }

    /**
     * ViewPager keeps its Scroller private, so it is swapped for the slow one by reflection. Where
     * that fails the pager keeps its own speed.
     */
    private void slowDown(Context context) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new SlowScroller(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class SlowScroller extends Scroller {

        SlowScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, Math.max(duration, SCROLL_DURATION));
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }
    }
}
