/*
 * A slide-in menu with an explorer icon toggle. A click on the open area rotates the icon half a
 * turn. When that rotation ends, the menu panel slides in from the right edge of the screen.
 * hideSwitch reverses this: the panel slides out, is set to GONE, and only then does the icon
 * rotate back. A click on any of the three item areas hides the menu and then reports the choice
 * to the registered OnTouchSwitchListener. isExpansion gates open and hide, so each runs only from
 * the opposite state.
 */
package com.telronix.android.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telronix.android.R;
import com.telronix.android.utils.DisplayUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class SwitchMenuView extends LinearLayout {

    private LinearLayout llOpenSwitch;
    private LinearLayout llCloseSwitch;
    private LinearLayout llSwitchMenu;
    private ImageView ivExplorer;
    private com.ant.liao.GifView gvWalker;
    private LinearLayout llFootprint;
    private LinearLayout llWalker;
    private LinearLayout llGuide;
    /**
     * Set true as soon as the open rotation starts, which is before the panel is visible, and set
     * false as soon as the slide-out starts. An open or hide request made while an animation is
     * still running is therefore ignored.
     */
    private boolean isExpansion = false;

    /**
     * May be null; every item click checks it before calling it.
     */
    private OnTouchSwitchListener onTouchSwitchListener;

    public void setOnTouchSwitchListener(OnTouchSwitchListener onTouchSwitchListener) {
        this.onTouchSwitchListener = onTouchSwitchListener;
    }

    public SwitchMenuView(Context context) {
        super(context);
        init();
    }

    public SwitchMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // this view's children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_switch_menu, this, true);
        llOpenSwitch = (LinearLayout) view.findViewById(R.id.ll_open_switch);
        // throttleFirst passes a click and then drops further clicks for 500 ms; for clicks at 0,
        // 200 and 600 ms, only the clicks at 0 and 600 get through.
        RxView.clicks(llOpenSwitch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> openSwitch());

        llSwitchMenu = (LinearLayout) view.findViewById(R.id.ll_switch_menu);
        ivExplorer = (ImageView) view.findViewById(R.id.iv_explorer);
        gvWalker = (com.ant.liao.GifView) view.findViewById(R.id.gv_walker);
        gvWalker.setGifImage(R.drawable.walker_animation);
        gvWalker.setGifImageType(com.ant.liao.GifView.GifImageType.WAIT_FINISH);
        // Draws the GIF in a 22 by 22 box, with 22 dp passed through DisplayUtils.dip2px for each
        // side.
        gvWalker.setShowDimension(DisplayUtils.dip2px(getContext(), 22), DisplayUtils.dip2px(getContext(), 22));
        llCloseSwitch = (LinearLayout) view.findViewById(R.id.ll_close_switch);
        RxView.clicks(llCloseSwitch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> hideSwitch());

        llFootprint = (LinearLayout) view.findViewById(R.id.ll_footprint);
        llWalker = (LinearLayout) view.findViewById(R.id.ll_walker);
        llGuide = (LinearLayout) view.findViewById(R.id.ll_guide);

        initListener();
    }

    private void initListener() {
        // Each item starts hiding the menu first and then calls the listener straight away, while
        // the slide-out is still running.
        RxView.clicks(llFootprint)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    hideSwitch();
                    if (onTouchSwitchListener != null) {
                        onTouchSwitchListener.touchFootPrint();
                    }
                });

        RxView.clicks(llWalker)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    hideSwitch();
                    if (onTouchSwitchListener != null) {
                        onTouchSwitchListener.touchWalker();
                    }
                });

        RxView.clicks(llGuide)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    hideSwitch();
                    if (onTouchSwitchListener != null) {
                        onTouchSwitchListener.touchGuide();
                    }
                });
    }

    public void hideSwitch() {
        if (isExpansion) {
            // Moves the panel's X from 0 to the value returned by DisplayUtils.getWidth, pushing
            // it past the right edge.
            ObjectAnimator animator = ObjectAnimator.ofFloat(llSwitchMenu, "X", 0, DisplayUtils.getWidth(getContext()));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The panel goes to GONE only after the slide finishes, so it stays visible
                    // while it moves; the icon then turns back.
                    llSwitchMenu.setVisibility(GONE);
                    closeSwitch();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setDuration(300);
            animator.start();
            isExpansion = false;
        }
    }

    private void closeSwitch() {
        // No duration is set, so the ObjectAnimator default of 300 ms applies, matching the 300 ms
        // slides.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivExplorer, "rotationY", 180f, 0f);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void openSwitch() {
        if (!isExpansion) {
            // The panel is not moved here; showSwitch runs from onAnimationEnd, so the slide-in
            // begins only after the rotation completes.
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivExplorer, "rotationY", 0f, 180f);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    showSwitch();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
            isExpansion = true;
        }
    }

    private void showSwitch() {
        // Runs from the off-screen X back to 0 over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llSwitchMenu, "X", DisplayUtils.getWidth(getContext()), 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The panel becomes visible only when the slide starts, so it never shows at a
                // stale position.
                llSwitchMenu.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Receives one callback per menu item, each called after the hide animation has started.
     */
    public interface OnTouchSwitchListener {

        void touchFootPrint();

        void touchWalker();

        void touchGuide();
    }
}
