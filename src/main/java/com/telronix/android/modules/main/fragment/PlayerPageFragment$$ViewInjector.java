/*
 * Binds the mini-player layout to PlayerPageFragment: six views are cast into the fragment's
 * package-visible fields, and two are given debounced click handlers. The play button is both a
 * field and a click target. The whole container opens the full player. reset clears only the
 * fields and leaves the listeners on the views.
 */
package com.telronix.android.modules.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;
import com.beldania.progressbar.CircleProgressBar;

import me.grantland.widget.AutofitTextView;

public class PlayerPageFragment$$ViewInjector<T extends PlayerPageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error when the view is missing.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    // castView assigns to the field's declared type, so the layout's view at iv_cover must be an
    // ImageView.
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_user_name, "field 'tvUsername'");
    // Stored as the fragment's CircleProgressBar, which shows playback progress.
    view = finder.findRequiredView(source, R.id.progressbar_playing, "field 'circleProgressBar'");
    target.circleProgressBar = finder.castView(view, R.id.progressbar_playing, "field 'circleProgressBar'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    // One lookup serves both the btnPlay field and the onClickPlayBtn listener, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClickPlayBtn'");
    target.btnPlay = finder.castView(view, R.id.btn_play, "field 'btnPlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickPlayBtn();
        }
      });
    // layout_container is only clicked and never stored in a field.
    view = finder.findRequiredView(source, R.id.layout_container, "method 'onClickContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickContainer();
        }
      });
  }

  /**
   * Nulls the six injected fields so the fragment holds no references to a discarded view tree.
   */
  @Override public void reset(T target) {
    target.ivCover = null;
    target.tvTitle = null;
    target.tvUsername = null;
    target.circleProgressBar = null;
    target.pbLoading = null;
    target.btnPlay = null;
  }
}
