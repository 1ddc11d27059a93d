/*
 * Applies paired enter and exit animations when a screen opens or closes, chosen by
 * TransitionType.
 */
package com.telronix.android.utils;

import android.app.Activity;

import com.telronix.android.R;

public class TransitionUtils {

	public static enum TransitionType {
		COMMON,
		SLIDE_IN_BOTTOM,
		SLIDE_OUT_BOTTOM
	}
	
	public static void enter(Activity activity, TransitionType transitionType) {
		TransitionUtils.transition(activity, transitionType);
	}
	
	public static void finish(Activity activity, TransitionType transitionType) {
		// overridePendingTransition affects the transition just requested, so it has to follow
		// finish here, and enter has to be called right after startActivity.
		activity.finish();
		TransitionUtils.transition(activity, transitionType);
	}

	private static void transition(Activity activity, TransitionType transitionType) {
		switch (transitionType) {
			case SLIDE_IN_BOTTOM:
				activity.overridePendingTransition(R.anim.act_slide_in_bottom, R.anim.act_scale_out);
				break;
			case SLIDE_OUT_BOTTOM:
				activity.overridePendingTransition(R.anim.act_scale_in, R.anim.act_slide_out_bottom);
				break;
			// COMMON sets nothing and leaves the system default animation.
			default:
				break;
		}
	}
}
