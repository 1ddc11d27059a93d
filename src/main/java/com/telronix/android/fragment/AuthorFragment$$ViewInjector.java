/*
 * Binds the views of an AuthorFragment to its fields, attaches its click handlers, and clears
 * those fields again. inject looks up each required view in source by id, casts it to the field's
 * type and stores it on target. Four of those views also get a debouncing click listener that
 * calls back into the fragment. reset nulls the fields that inject set, and ButterKnife.reset in
 * the fragment's onDestroyView reaches it.
 */
package com.telronix.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

public class AuthorFragment$$ViewInjector<T extends AuthorFragment> implements Injector<T> {
    /**
     * findRequiredView throws when an id is missing from source, so the inflated layout must
     * contain every id used here. The quoted text only names the field or method in that error
     * message.
     */
    @Override public void inject(final Finder finder, final T target, Object source) {
        target.ivAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
        target.ivVerified = finder.castView((View) finder.findRequiredView(source, R.id.iv_verified, "field 'ivVerified'"), R.id.iv_verified, "field 'ivVerified'");
        target.layoutVerified = finder.castView((View) finder.findRequiredView(source, R.id.layout_verified, "field 'layoutVerified'"), R.id.layout_verified, "field 'layoutVerified'");
        target.ivActionBar = finder.castView((View) finder.findRequiredView(source, R.id.iv_action_bar, "field 'ivActionBar'"), R.id.iv_action_bar, "field 'ivActionBar'");
        target.ivActionBarShadow = finder.castView((View) finder.findRequiredView(source, R.id.iv_action_bar_shadow, "field 'ivActionBarShadow'"), R.id.iv_action_bar_shadow, "field 'ivActionBarShadow'");
        // One local is reused for the four views that need both a field and a click handler, so
        // each is looked up once, then cast and given its listener.
        View view;
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClickShare'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap calls onClickShare only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickShare();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_play_state_author, "field 'ivPlayStateAuthor' and method 'onClickGoPlayerActivity'");
        target.ivPlayStateAuthor = finder.castView(view, R.id.iv_play_state_author, "field 'ivPlayStateAuthor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickGoPlayerActivity();
            }
        });
        // This view and the previous one both call onClickGoPlayerActivity, so tapping either the
        // playing or the stopped indicator opens the player.
        view = finder.findRequiredView(source, R.id.iv_play_state_author_stop, "field 'ivPlayStateAuthorStop' and method 'onClickGoPlayerActivity'");
        target.ivPlayStateAuthorStop = finder.castView(view, R.id.iv_play_state_author_stop, "field 'ivPlayStateAuthorStop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickGoPlayerActivity();
            }
        });
        target.playAuthor = finder.castView((View) finder.findRequiredView(source, R.id.play_author, "field 'playAuthor'"), R.id.play_author, "field 'playAuthor'");
    }

    /**
     * Clears exactly the ten fields that inject assigned. The click listeners set in inject are
     * not removed here.
     */
    @Override public void reset(T target) {
        target.ivAvatar = null;
        target.ivVerified = null;
        target.layoutVerified = null;
        target.ivActionBar = null;
        target.ivActionBarShadow = null;
        target.ivShare = null;
        target.ivBack = null;
        target.ivPlayStateAuthor = null;
        target.ivPlayStateAuthorStop = null;
        target.playAuthor = null;
    }
}
