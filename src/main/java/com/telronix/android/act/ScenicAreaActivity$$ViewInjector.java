/*
 * Binds thirteen of the activity's view fields by numeric id, and gives five of those views
 * debounced click listeners that call the activity's handlers. inject finds each required view in
 * the source, casts it into the target's field and, for a clickable view, attaches its listener
 * right away. reset nulls the same thirteen fields. inject has to run before the activity touches
 * any of these fields, and the fields are null again after reset.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class ScenicAreaActivity$$ViewInjector<T extends ScenicAreaActivity> implements ButterKnife.Injector<T> {
  /**
   * The string passed with each id only describes the field and method in the error
   * findRequiredView raises when the view is missing. Injection therefore stops at the first
   * missing id, and fields later in the sequence stay unset.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its
    // cast, while view still refers to that element.
    View view;
    view = finder.findRequiredView(source, 2131624068, "field 'mShare' and method 'share'");
    target.mShare = finder.castView(view, 2131624068, "field 'mShare'");
    // The listener captures the final target, not view, so it keeps calling share on this activity
    // even after view is reassigned below.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.share();
        }
      });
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
    view = finder.findRequiredView(source, 2131624306, "field 'layoutTopDownload'");
    target.layoutTopDownload = finder.castView(view, 2131624306, "field 'layoutTopDownload'");
    view = finder.findRequiredView(source, 2131624307, "field 'tvTopVoiceCount'");
    target.tvTopVoiceCount = finder.castView(view, 2131624307, "field 'tvTopVoiceCount'");
    // This button's tap reaches the activity's onClickDownload, which defers or runs the download
    // depending on whether paging has finished.
    view = finder.findRequiredView(source, 2131624512, "field 'btnTopDownload' and method 'onClickDownload'");
    target.btnTopDownload = finder.castView(view, 2131624512, "field 'btnTopDownload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickDownload();
        }
      });
    view = finder.findRequiredView(source, 2131624256, "field 'pbTopLoading'");
    target.pbTopLoading = finder.castView(view, 2131624256, "field 'pbTopLoading'");
    view = finder.findRequiredView(source, 2131624528, "field 'layoutEmpty'");
    target.layoutEmpty = finder.castView(view, 2131624528, "field 'layoutEmpty'");
    view = finder.findRequiredView(source, 2131624529, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, 2131624529, "field 'ivEmpty'");
    view = finder.findRequiredView(source, 2131624530, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, 2131624530, "field 'tvEmpty'");
    // The stop layout gets the last of the five listeners; its tap opens the player for the
    // current voice.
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
   * Only the field references are cleared; the listeners set in inject stay on their views and
   * still hold the target.
   */
  @Override public void reset(T target) {
    target.mShare = null;
    target.listView = null;
    target.ivBack = null;
    target.ivLoaction = null;
    target.playStateView = null;
    target.layoutTopDownload = null;
    target.tvTopVoiceCount = null;
    target.btnTopDownload = null;
    target.pbTopLoading = null;
    target.layoutEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.play_state_scenic_stop = null;
  }
}
