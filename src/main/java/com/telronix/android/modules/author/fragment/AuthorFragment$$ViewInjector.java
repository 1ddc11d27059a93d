/*
 * Binds the author screen's views onto an AuthorFragment and connects three of them to its click
 * handlers. inject looks up each id in the source through the finder, casts the view into the
 * matching field, and attaches a debouncing listener to the share, back and play-state views that
 * calls the fragment's handler. A missing view makes findRequiredView fail instead of leaving a
 * null field. reset clears every field that inject set, and AuthorFragment triggers it from
 * onDestroyView through ButterKnife.reset.
 */
package com.telronix.android.modules.author.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;
import com.telronix.android.views.PlayStateCustomView;

public class AuthorFragment$$ViewInjector<T extends AuthorFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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
    // The description names both the field and the method, so an error about a missing view also
    // covers the click binding.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClickShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap does not run onClickShare twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickShare();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickBack();
        }
      });
    // The play-state indicator is bound without a listener; taps are handled by the
    // rl_play_state_click layout bound below it.
    view = finder.findRequiredView(source, R.id.pscv_play_state_author, "field 'pscvPlayStateAuthor'");
    target.pscvPlayStateAuthor = finder.castView(view, R.id.pscv_play_state_author, "field 'pscvPlayStateAuthor'");
    view = finder.findRequiredView(source, R.id.rl_play_state_click, "field 'rlPlayStateClick' and method 'onClickGoPlayerActivity'");
    target.rlPlayStateClick = finder.castView(view, R.id.rl_play_state_click, "field 'rlPlayStateClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickGoPlayerActivity();
        }
      });
  }

  /**
   * Nulls exactly the nine fields that inject assigns. Listeners already set on the views are not
   * removed here.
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
