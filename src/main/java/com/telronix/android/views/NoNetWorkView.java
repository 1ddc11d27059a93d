package com.telronix.android.views;

import android.content.Context;
import android.util.AttributeSet;

import com.telronix.android.R;

/**
 * The page shown over a screen whose data could not load for want of a network.
 */
public class NoNetWorkView extends ErrorView {

    public NoNetWorkView(Context context) {
        super(context);
    }

    public NoNetWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewId() {
        return R.layout.view_no_network;
    }
}
