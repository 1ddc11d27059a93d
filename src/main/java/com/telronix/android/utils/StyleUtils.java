/*
 * Gives a pull-to-refresh layout the app's main color for its progress spinner, taken from one
 * shared resource.
 */
package com.telronix.android.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.telronix.android.R;

/**
 * style
 * 
 */
public class StyleUtils {
	public static void setColorSchemeResources(SwipeRefreshLayout swipeRefreshLayout) {
		swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
	}
}
