/*
 * ScrollView that takes over a touch gesture from its children only while it can still scroll up.
 * At its top it never intercepts, so a nested horizontal list keeps the gesture.
 */
package com.telronix.android.modules.scenic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewWithHrizontalRecyclerView extends ScrollView {
    public ScrollViewWithHrizontalRecyclerView(Context context) {
        super(context);
    }

    public ScrollViewWithHrizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(canScrollVertically(-1)){
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }

    }
}
