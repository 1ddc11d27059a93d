package com.telronix.android.views;

import android.content.Context;
import android.util.AttributeSet;

import com.telronix.android.R;

/**
 * The page shown over a scenic screen whose scenic area the server does not give.
 */
public class NoScenicView extends ErrorView {

    public NoScenicView(Context context) {
        super(context);
    }

    public NoScenicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewId() {
        return R.layout.view_no_scenic;
    }
}
