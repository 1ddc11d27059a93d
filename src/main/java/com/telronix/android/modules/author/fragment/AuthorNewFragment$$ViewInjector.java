/*
 * Binds the author fragment's header-bar views (avatar, verified badge, action bar and its shadow,
 * share, back, play-state indicator and its clickable area) from a root view into the fragment's
 * fields. Three of those views also get click handlers: share, back and the play-state area. Every
 * lookup is required, and its description string names the field and any handler, so a missing or
 * mistyped view is reported by name. reset clears the same fields and is meant to follow inject
 * for the same target.
 */
package com.telronix.android.modules.author.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;
import com.telronix.android.views.PlayStateCustomView;

public class AuthorNewFragment$$ViewInjector<T extends com.telronix.android.modules.author.fragment.AuthorNewFragment> implements ButterKnife.Injector<T> {
    /**
     * The local view is reused for each lookup, so a listener set right after a castView attaches
     * to the view just found under that same id.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.iv_verified, "field 'ivVerified'");
        target.ivVerified = finder.castView(view, R.id.iv_verified, "field 'ivVerified'");
        view = finder.findRequiredView(source, R.id.layout_verified, "field 'layoutVerified'");
        target.layoutVerified = finder.castView(view, R.id.layout_verified, "field 'layoutVerified'");
        view = finder.findRequiredView(source, R.id.iv_action_bar, "field 'ivActionBar'");
        target.ivActionBar = finder.castView(view, R.id.iv_action_bar, "field 'ivActionBar'");
        view = finder.findRequiredView(source, R.id.iv_action_bar_shadow, "field 'ivActionBarShadow'");
        target.ivActionBarShadow = finder.castView(view, R.id.iv_action_bar_shadow, "field 'ivActionBarShadow'");
        // The share view is bound twice, once to the ivShare field and once to the onClickShare
        // handler below; the description names both so an error covers either use.
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClickShare'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        // The Butter Knife debouncing listener ignores further clicks until the main thread has
        // handled the current one, then passes control to doClick. Here doClick ignores the
        // clicked view and calls the fragment's handler.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickShare();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickBack();
                    }
                });
        // The play-state indicator only gets a field; taps are caught by the surrounding area
        // bound next, which opens the player.
        view = finder.findRequiredView(source, R.id.pscv_play_state_author, "field 'pscvPlayStateAuthor'");
        target.pscvPlayStateAuthor = finder.castView(view, R.id.pscv_play_state_author, "field 'pscvPlayStateAuthor'");
        view = finder.findRequiredView(source, R.id.rl_play_state_click, "field 'rlPlayStateClick' and method 'onClickGoPlayerActivity'");
        target.rlPlayStateClick = finder.castView(view, R.id.rl_play_state_click, "field 'rlPlayStateClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickGoPlayerActivity();
                    }
                });
    }

    /**
     * Nulls the nine fields that inject sets. The listeners stay on the views themselves, so only
     * the fragment's references are dropped.
     */
    @Override public void reset(T target) {
        target.ivAvatar = null;
        target.ivVerified = null;
        target.layoutVerified = null;
        target.ivActionBar = null;
        target.ivActionBarShadow = null;
        target.ivShare = null;
        target.ivBack = null;
        target.pscvPlayStateAuthor = null;
        target.rlPlayStateClick = null;
    }
}
