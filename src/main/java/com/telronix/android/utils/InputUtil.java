package com.telronix.android.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 软键盘
 */
public class InputUtil {

    /**
     * True when v is an EditText and the touch falls outside it, so a tap elsewhere may close
     * the keyboard.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * The keyboard counts as shown when the visible part of the window is more than 100dp
     * shorter than the root view.
     */
    public static boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        float density = rootView.getResources().getDisplayMetrics().density;
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * density;
    }

    public static View getRootView(Activity context) {
        return context.getWindow().getDecorView().findViewById(android.R.id.content);
    }
}
