/*
 * Connects the card package screen's layout to its activity by resource id, filling ten view
 * fields and attaching click handlers to three further views. inject must run after the layout is
 * set, because every lookup is required. reset clears only the ten view fields and leaves the
 * click listeners on their views.
 */
package com.telronix.android.modules.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;
import com.telronix.android.views.CardView;

public class CardPackageActivity$$ViewInjector<T extends CardPackageActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field is bound with the same two steps: find the view under its id, then cast it to the
   * field's declared type. The quoted description is passed along so that a missing view or a type
   * mismatch can name the field that failed.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_package_recycler_view, "field 'mCardRecyclerView'");
    target.mCardRecyclerView = finder.castView(view, R.id.card_package_recycler_view, "field 'mCardRecyclerView'");
    view = finder.findRequiredView(source, R.id.card_package_progressbar, "field 'mCircleProgressBar'");
    target.mCircleProgressBar = finder.castView(view, R.id.card_package_progressbar, "field 'mCircleProgressBar'");
    view = finder.findRequiredView(source, R.id.card_package_root, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.card_package_root, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.card_view_second_layout, "field 'mSecondLayout'");
    target.mSecondLayout = finder.castView(view, R.id.card_view_second_layout, "field 'mSecondLayout'");
    view = finder.findRequiredView(source, R.id.card_package_recycler_view_layout, "field 'mRecyclerViewLayout'");
    target.mRecyclerViewLayout = finder.castView(view, R.id.card_package_recycler_view_layout, "field 'mRecyclerViewLayout'");
    view = finder.findRequiredView(source, R.id.card_package_card_view_layout, "field 'mCardView'");
    target.mCardView = finder.castView(view, R.id.card_package_card_view_layout, "field 'mCardView'");
    view = finder.findRequiredView(source, R.id.card_package_empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.card_package_empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.card_package_task_note, "field 'mCardPackageTaskNote'");
    target.mCardPackageTaskNote = finder.castView(view, R.id.card_package_task_note, "field 'mCardPackageTaskNote'");
    view = finder.findRequiredView(source, R.id.card_package_task_layout, "field 'mCardPackageTaskLayout'");
    target.mCardPackageTaskLayout = finder.castView(view, R.id.card_package_task_layout, "field 'mCardPackageTaskLayout'");
    view = finder.findRequiredView(source, R.id.card_package_progressbar_layout, "field 'mProgressbarLayout'");
    target.mProgressbarLayout = finder.castView(view, R.id.card_package_progressbar_layout, "field 'mProgressbarLayout'");
    // The view variable is reused here only to attach listeners. The back, close and task views
    // are not kept in any field.
    view = finder.findRequiredView(source, R.id.card_package_back, "method 'back'");
    // ButterKnife's DebouncingOnClickListener drops further clicks until its re-enable step has
    // been posted and run. This keeps a rapid double tap from calling back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_package_close, "method 'closeCardView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.closeCardView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_package_task, "method 'clickGoTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // clickGoTask takes no parameter, so the clicked view is not passed on.
        target.clickGoTask();
      }
    });
  }

  /**
   * Nulls exactly the fields that inject assigned, so the activity no longer holds those views.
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
