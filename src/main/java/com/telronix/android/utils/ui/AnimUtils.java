/*
 * Static helpers that fade a view's alpha with an accelerate-decelerate curve and report whether
 * the view's current animation has finished.
 */
package com.telronix.android.utils.ui;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimUtils {

	public static void setAlpha(View view, long duration, float fromAlpha,
			float toAlpha, Animation.AnimationListener animationListener) {
		AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
		alpha.setInterpolator(new AccelerateDecelerateInterpolator());

		if (animationListener != null) {
			alpha.setAnimationListener(animationListener);
		}

		alpha.setDuration(duration);
		// Fill-after keeps the view at toAlpha once the animation stops instead of snapping back.
		alpha.setFillAfter(true);
		view.startAnimation(alpha);
	}

	/**
	 * True when no animation is attached or the attached one has ended.
	 */
	public static boolean isAnimationEnd(View view) {
		return view.getAnimation() == null || view.getAnimation().hasEnded();
	}

}
