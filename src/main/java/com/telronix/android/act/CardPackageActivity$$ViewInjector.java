/*
 * Binds CardPackageActivity's layout views to its fields and wires three click handlers. It uses
 * ButterKnife's Finder to look up each id in source and cast it to the field's type. inject does
 * the lookups in a fixed sequence, and findRequiredView fails on an id that is absent, so binding
 * stops at the first missing view. The quoted strings name the field or method in that failure.
 * reset nulls the ten view fields but leaves the click listeners on their views.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.telronix.android.R;

public class CardPackageActivity$$ViewInjector<T extends com.telronix.android.act.CardPackageActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error raised when the view is missing or castView
    // finds the wrong type.
    view = finder.findRequiredView(source, R.id.card_recyclerview, "field 'mCardRecyclerView'");
    target.mCardRecyclerView = finder.castView(view, R.id.card_recyclerview, "field 'mCardRecyclerView'");
    view = finder.findRequiredView(source, R.id.card_package_pb, "field 'mCircleProgressBar'");
    target.mCircleProgressBar = finder.castView(view, R.id.card_package_pb, "field 'mCircleProgressBar'");
    view = finder.findRequiredView(source, R.id.card_package_rootView, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.card_package_rootView, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.card_package_secondLayout, "field 'mSecondLayout'");
    target.mSecondLayout = finder.castView(view, R.id.card_package_secondLayout, "field 'mSecondLayout'");
    view = finder.findRequiredView(source, R.id.card_package_recyclerview_layout, "field 'mRecyclerViewLayout'");
    target.mRecyclerViewLayout = finder.castView(view, R.id.card_package_recyclerview_layout, "field 'mRecyclerViewLayout'");
    view = finder.findRequiredView(source, R.id.card_detail_cardview, "field 'mCardView'");
    target.mCardView = finder.castView(view, R.id.card_detail_cardview, "field 'mCardView'");
    view = finder.findRequiredView(source, R.id.card_stroll, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.card_stroll, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.task_note, "field 'mCardPackageTaskNote'");
    target.mCardPackageTaskNote = finder.castView(view, R.id.task_note, "field 'mCardPackageTaskNote'");
    view = finder.findRequiredView(source, R.id.card_package_task_layout, "field 'mCardPackageTaskLayout'");
    target.mCardPackageTaskLayout = finder.castView(view, R.id.card_package_task_layout, "field 'mCardPackageTaskLayout'");
    view = finder.findRequiredView(source, R.id.card_package_progressbar_layout, "field 'mProgressbarLayout'");
    target.mProgressbarLayout = finder.castView(view, R.id.card_package_progressbar_layout, "field 'mProgressbarLayout'");
    // For these three ids no field is stored; the view is looked up only to attach a listener that
    // calls back into target.
    view = finder.findRequiredView(source, R.id.go_back_iv, "method 'back'");
    // DebouncingOnClickListener suppresses clicks arriving in quick succession, so a double tap on
    // back reaches target.back once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.card_detail_close, "method 'closeCardView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.closeCardView(p0);
        }
      });
    // clickGoTask takes no parameter, so the clicked view p0 is dropped here.
    view = finder.findRequiredView(source, R.id.card_package_go_task, "method 'clickGoTask'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickGoTask();
        }
      });
  }

  /**
   * Only the fields are cleared; listeners set by inject stay on the views.
   */
  @Override public void reset(T target) {
    target.mCardRecyclerView = null;
    target.mCircleProgressBar = null;
    target.mRootView = null;
    target.mSecondLayout = null;
    target.mRecyclerViewLayout = null;
    target.mCardView = null;
    target.mEmptyLayout = null;
    target.mCardPackageTaskNote = null;
    target.mCardPackageTaskLayout = null;
    target.mProgressbarLayout = null;
  }
}
