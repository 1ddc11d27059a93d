/*
 * Binds ScenicActivity's annotated view fields and click handlers to the inflated layout. inject
 * looks up each view by resource id in source through the ButterKnife finder, casts it to the
 * field's type and stores it on the target. Four of those views also get a click listener that
 * calls a method on the target. reset clears the same nine fields that inject sets.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ScenicActivity$$ViewInjector<T extends ScenicActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error quoting the description string when an id is missing from
   * source, so every view here must exist in the layout. target is final so the anonymous
   * listeners can capture it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624068, "field 'mShare' and method 'share'");
    target.mShare = finder.castView(view, 2131624068, "field 'mShare'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // to share and ignores the clicked view argument.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.share();
        }
      });
    // Views without a listener only get the lookup and the cast.
    view = finder.findRequiredView(source, 2131624235, "field 'listView'");
    target.listView = finder.castView(view, 2131624235, "field 'listView'");
    view = finder.findRequiredView(source, 2131624106, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = finder.castView(view, 2131624106, "field 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBack();
        }
      });
    view = finder.findRequiredView(source, 2131624238, "field 'ivLoaction' and method 'onClickLocation'");
    target.ivLoaction = finder.castView(view, 2131624238, "field 'ivLoaction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickLocation();
        }
      });
    view = finder.findRequiredView(source, 2131624171, "field 'playStateView'");
    target.playStateView = finder.castView(view, 2131624171, "field 'playStateView'");
    view = finder.findRequiredView(source, 2131624528, "field 'layoutEmpty'");
    target.layoutEmpty = finder.castView(view, 2131624528, "field 'layoutEmpty'");
    view = finder.findRequiredView(source, 2131624529, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, 2131624529, "field 'ivEmpty'");
    view = finder.findRequiredView(source, 2131624530, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, 2131624530, "field 'tvEmpty'");
    view = finder.findRequiredView(source, 2131624240, "field 'play_state_scenic_stop' and method 'onClickGoPlayerActivityStop'");
    target.play_state_scenic_stop = finder.castView(view, 2131624240, "field 'play_state_scenic_stop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickGoPlayerActivityStop();
        }
      });
  }

  /**
   * Only the references are dropped; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.mShare = null;
    target.listView = null;
    target.ivBack = null;
    target.ivLoaction = null;
    target.playStateView = null;
    target.layoutEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.play_state_scenic_stop = null;
  }
}
