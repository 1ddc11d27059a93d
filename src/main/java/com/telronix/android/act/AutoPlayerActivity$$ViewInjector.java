/*
 * Binds the auto-player screen's views to the activity's fields and wires four click handlers when
 * ButterKnife.inject runs. For each numeric id it finds the view in the source and casts it into
 * the matching field. For the clickable views it also attaches a DebouncingOnClickListener that
 * forwards to an activity method. reset clears the view fields so the target no longer holds them.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class AutoPlayerActivity$$ViewInjector<T extends AutoPlayerActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted description if an id is absent from the layout, so
   * every id here must exist in the inflated layout.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624065, "field 'ivBlurCover'");
    target.ivBlurCover = finder.castView(view, 2131624065, "field 'ivBlurCover'");
    view = finder.findRequiredView(source, 2131624069, "field 'ivCover'");
    target.ivCover = finder.castView(view, 2131624069, "field 'ivCover'");
    view = finder.findRequiredView(source, 2131624070, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131624070, "field 'tvTitle'");
    view = finder.findRequiredView(source, 2131624071, "field 'tvScenic'");
    target.tvScenic = finder.castView(view, 2131624071, "field 'tvScenic'");
    view = finder.findRequiredView(source, 2131624072, "field 'btnLike' and method 'addLike'");
    target.btnLike = finder.castView(view, 2131624072, "field 'btnLike'");
    // The debouncing listener drops a second click that arrives before it re-enables, so a quick
    // double tap calls addLike only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addLike();
        }
      });
    view = finder.findRequiredView(source, 2131624074, "field 'btnPlay' and method 'play'");
    target.btnPlay = finder.castView(view, 2131624074, "field 'btnPlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.play();
        }
      });
    view = finder.findRequiredView(source, 2131624077, "field 'btnNext' and method 'next'");
    target.btnNext = finder.castView(view, 2131624077, "field 'btnNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, 2131624075, "field 'ivPlayIcon'");
    target.ivPlayIcon = finder.castView(view, 2131624075, "field 'ivPlayIcon'");
    view = finder.findRequiredView(source, 2131624066, "field 'layoutActionBar'");
    target.layoutActionBar = finder.castView(view, 2131624066, "field 'layoutActionBar'");
    view = finder.findRequiredView(source, 2131624073, "field 'circleProgressBar'");
    target.circleProgressBar = finder.castView(view, 2131624073, "field 'circleProgressBar'");
    view = finder.findRequiredView(source, 2131624076, "field 'pbPlayLoading'");
    target.pbPlayLoading = finder.castView(view, 2131624076, "field 'pbPlayLoading'");
    // This view is bound only for its click and has no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, 2131624068, "method 'shareVoice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.shareVoice();
        }
      });
  }

  /**
   * Nulls the eleven view fields; the click listeners set in inject stay on the views.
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
