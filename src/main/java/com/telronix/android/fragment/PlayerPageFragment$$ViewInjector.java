/*
 * Binds six views of PlayerPageFragment by numeric id and wires two click handlers. The play
 * button both fills btnPlay and calls onClickPlayBtn, while the container view only calls
 * onClickContainer and so has no field. Both handlers are DebouncingOnClickListener instances,
 * which ignore a click that closely follows another.
 */
package com.telronix.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class PlayerPageFragment$$ViewInjector<T extends com.telronix.android.fragment.PlayerPageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624069, "field 'ivCover'");
    target.ivCover = finder.castView(view, 2131624069, "field 'ivCover'");
    view = finder.findRequiredView(source, 2131624070, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131624070, "field 'tvTitle'");
    view = finder.findRequiredView(source, 2131624145, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, 2131624145, "field 'tvUsername'");
    view = finder.findRequiredView(source, 2131624073, "field 'circleProgressBar'");
    target.circleProgressBar = finder.castView(view, 2131624073, "field 'circleProgressBar'");
    view = finder.findRequiredView(source, 2131624256, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, 2131624256, "field 'pbLoading'");
    view = finder.findRequiredView(source, 2131624074, "field 'btnPlay' and method 'onClickPlayBtn'");
    target.btnPlay = finder.castView(view, 2131624074, "field 'btnPlay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClickPlayBtn();
        }
      });
    // The container is looked up only for its click handler and is not stored on the fragment.
    view = finder.findRequiredView(source, 2131624079, "method 'onClickContainer'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClickContainer();
        }
      });
  }

  /**
   * The click listeners stay attached to their views; only the six fields are nulled.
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
