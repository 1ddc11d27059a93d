/*
 * Binds the activity's layout views to its fields and wires four click handlers to its methods.
 * inject looks up each view by id in source, casts it to the field's type, and for like, play,
 * next and share attaches a listener that calls the matching activity method. reset nulls the
 * eleven view fields that inject assigned.
 */
package com.telronix.android.modules.autoplayer;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

// Generated code from Butter Knife. Do not modify!
public class AutoPlayerActivity$$ViewInjector<T extends com.telronix.android.modules.autoplayer.AutoPlayerActivity> implements Injector<T> {
  /**
   * Each findRequiredView fails when the id is absent from source; the description string names
   * the field or method that needed it. The view must be found before its cast and listener.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener has to run right after its
    // own findRequiredView, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.iv_blur_cover, "field 'ivBlurCover'");
    target.ivBlurCover = finder.castView(view, R.id.iv_blur_cover, "field 'ivBlurCover'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_scenic, "field 'tvScenic'");
    target.tvScenic = finder.castView(view, R.id.tv_scenic, "field 'tvScenic'");
    view = finder.findRequiredView(source, R.id.btn_like, "field 'btnLike' and method 'addLike'");
    target.btnLike = finder.castView(view, R.id.btn_like, "field 'btnLike'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap on like triggers one toggle rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addLike();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'play'");
    target.btnPlay = finder.castView(view, R.id.btn_play, "field 'btnPlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.play();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_play_icon, "field 'ivPlayIcon'");
    target.ivPlayIcon = finder.castView(view, R.id.iv_play_icon, "field 'ivPlayIcon'");
    view = finder.findRequiredView(source, R.id.layout_action_bar, "field 'layoutActionBar'");
    target.layoutActionBar = finder.castView(view, R.id.layout_action_bar, "field 'layoutActionBar'");
    view = finder.findRequiredView(source, R.id.progressbar_playing, "field 'circleProgressBar'");
    target.circleProgressBar = finder.castView(view, R.id.progressbar_playing, "field 'circleProgressBar'");
    view = finder.findRequiredView(source, R.id.pb_play_loading, "field 'pbPlayLoading'");
    target.pbPlayLoading = finder.castView(view, R.id.pb_play_loading, "field 'pbPlayLoading'");
    // The share icon is bound only for its click, with no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_share, "method 'shareVoice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.shareVoice();
        }
      });
  }

  /**
   * Clears only the fields; listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.ivBlurCover = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvScenic = null;
    target.btnLike = null;
    target.btnPlay = null;
    target.btnNext = null;
    target.ivPlayIcon = null;
    target.layoutActionBar = null;
    target.circleProgressBar = null;
    target.pbPlayLoading = null;
  }
}
