/*
 * Wraps an ArcMenu in a RelativeLayout that spreads item icons over the quarter circle chosen by
 * setArc, and fades a background image in and out as the menu opens and closes. Callers chain
 * setArc and initArcMeun. The menu is placed in a corner during layout, using the direction stored
 * by setArc and the dp offsets from initArcMeun. Item taps and expansion are reported through
 * OnClickItemListener.
 */
package com.telronix.android.views.ArcMenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telronix.android.R;
import com.telronix.android.utils.DisplayUtils;

import java.util.List;

/**
 * 左右圆形展开控件
 * 
 */
public class CustomArcMenuView extends RelativeLayout {
	public static final String TAG = CustomArcMenuView.class.getName();
	private Context mContext;
	private ArcMenu arcMenu;
	private OnClickItemListener listener;
	private ImageView ivArcMenu;
	/**
	 * Set by setArc: 1 for the top-left quarter and 0 for the bottom-right. It is 0 until setArc
	 * runs, and it is read only inside the layout callback.
	 */
	private int direction;
	/**
	 * Half the menu width minus half the item icon width. It is recomputed on every layout pass
	 * and used as the base translation.
	 */
	private int halfWidth;

	public CustomArcMenuView(Context context) {
		super(context);
		init(context);
	}

	public CustomArcMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_custom_arc_menu, this, true);
		arcMenu = (ArcMenu) view.findViewById(R.id.arc_menu_cus);
		ivArcMenu = (ImageView) view.findViewById(R.id.iv_arc_bg);
		// Only expansion reaches the outside listener; collapsing just fades the background out.
		// Both fades take 150 ms.
		arcMenu.setListeener(new ArcLayout.OnExpandedChangedListener() {

			@Override
			public void change(boolean expanded) {
				if (expanded) {
					if (listener != null) {
						listener.onExpanded();
					}
					ObjectAnimator oa = ObjectAnimator.ofFloat(ivArcMenu,
							"alpha", 0, 1.0f);
					oa.setDuration(150);
					oa.start();
				} else {
					ObjectAnimator oa = ObjectAnimator.ofFloat(ivArcMenu,
							"alpha", 1.0f, 0);
					oa.setDuration(150);
					oa.start();
				}
			}
		});
	}

	/**
	 * 初始化菜单
	 * 
	 * @param views
	 *            菜单集合
	 * @param top
	 *            距顶部偏移（dp）
	 * @param bottom
	 *            距底部偏移（dp）
	 * @param left
	 *            距左侧偏移（dp）
	 * @param right
	 *            距右侧偏移（dp）
	 * @param topLeft
	 *            是否按顶部、左侧偏移定位，否则按底部、右侧偏移定位
	 * @return
	 */
	public CustomArcMenuView initArcMeun(List<ImageView> views, int top, int bottom,
			int left, int right, final boolean topLeft) {
		// The offsets arrive in dp and are converted to pixels once here, as finals that the
		// layout callback can capture.
		final int topOffSet = DisplayUtils.dip2px(mContext, top);
		final int bottomOffset = DisplayUtils.dip2px(mContext, bottom);
		final int leftOffset = DisplayUtils.dip2px(mContext, left);
		final int rightOffset = DisplayUtils.dip2px(mContext, right);
		for (int i = 0; i < views.size(); i++) {
			// Each iteration gets its own final copy of the index, so each item's click reports
			// its own position; for example, the third view reports 2.
			final int position = i;
			arcMenu.addItem(views.get(i), new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClickItem(position);
					}
				}
			});
		}
		// Placement waits for layout because it needs the measured widths. The listener is never
		// removed, so placement repeats on each later global layout.
		arcMenu.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Example: a 400 px wide menu with 60 px icons gives 200 - 30 = 170.
						halfWidth = (arcMenu.getWidth() / 2 - arcMenu
								.getIvWidth() / 2);

						// Direction 1 pins the menu to the top-left and shifts it up and left by
						// halfWidth; direction 0 below mirrors this toward the bottom-right. The 1
						// ms sets make the move effectively immediate.
						if (1 == direction) {
							RelativeLayout.LayoutParams lp = (LayoutParams) arcMenu
									.getLayoutParams();
							lp.addRule(ALIGN_PARENT_TOP);
							lp.addRule(ALIGN_PARENT_LEFT);
							ObjectAnimator aYo = ObjectAnimator.ofFloat(
									arcMenu, "translationY", -halfWidth);
							ObjectAnimator aXo = ObjectAnimator.ofFloat(
									arcMenu, "translationX", -halfWidth);
							AnimatorSet set = new AnimatorSet();
							set.playTogether(aYo, aXo);
							set.setDuration(1);
							set.start();
						}
						if (0 == direction) {
							RelativeLayout.LayoutParams lp = (LayoutParams) arcMenu
									.getLayoutParams();
							lp.addRule(ALIGN_PARENT_BOTTOM);
							lp.addRule(ALIGN_PARENT_RIGHT);
							ObjectAnimator aYo = ObjectAnimator.ofFloat(
									arcMenu, "translationY", halfWidth);
							ObjectAnimator aXo = ObjectAnimator.ofFloat(
									arcMenu, "translationX", halfWidth);
							AnimatorSet set = new AnimatorSet();
							set.playTogether(aYo, aXo);
							set.setDuration(1);
							set.start();
						}
						// The final offset is picked by topLeft, not by direction. With topLeft, Y
						// = top - halfWidth and X = left - halfWidth; otherwise Y = halfWidth -
						// bottom and X = halfWidth - right. For example, halfWidth 170 and a 40 px
						// top offset give Y = -130.
						ObjectAnimator aYo = ObjectAnimator.ofFloat(arcMenu,
								"translationY", halfWidth - bottomOffset);
						ObjectAnimator aYo2 = ObjectAnimator.ofFloat(arcMenu,
								"translationY", topOffSet - halfWidth);
						ObjectAnimator aXo = ObjectAnimator.ofFloat(arcMenu,
								"translationX", halfWidth - rightOffset);
						ObjectAnimator aXo2 = ObjectAnimator.ofFloat(arcMenu,
								"translationX", leftOffset - halfWidth);
						AnimatorSet set = new AnimatorSet();
						if (topLeft) {
							set.playTogether(aYo2, aXo2);
						} else {
							set.playTogether(aYo, aXo);
						}
						set.setDuration(1);
						set.addListener(new Animator.AnimatorListener() {

							@Override
							public void onAnimationStart(Animator animation) {
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}

							@Override
							public void onAnimationEnd(Animator animation) {
								// The menu becomes visible 100 ms after the placement set ends.
								arcMenu.postDelayed(new Runnable() {

									@Override
									public void run() {
										arcMenu.setVisibility(View.VISIBLE);
									}
								}, 100);

							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
						set.start();

					}
				});
		return this;
	}

	/**
	 * 设置展开方向：0 右下角（180~270度），1 左上角（270~360度）
	 * 
	 * @return
	 */
	public CustomArcMenuView setArc(int arc) {
		int fArc = 0, lArc = 0;
		direction = arc;
		// A value other than 0 or 1 passes 0 and 0 as the angles while still being stored, so the
		// layout callback skips both corner moves.
		if (arc == 1) {
			fArc = 270;
			lArc = 360;
		}
		if (arc == 0) {
			fArc = 180;
			lArc = 270;
		}
		arcMenu.setArc(fArc, lArc);
		return this;
	}

	public void setListener(OnClickItemListener listener) {
		this.listener = listener;
	}

	public boolean getExpanded() {
		return arcMenu.getExpanded();
	}

	public void cancel() {
		arcMenu.cancel();
	}

	public interface OnClickItemListener {
		/**
		 * 点击圈圈的回调
		 * 
		 * @param position
		 */
		public void onClickItem(int position);

		/**
		 * 圈展开时的回调
		 */
		public void onExpanded();
	}
}
