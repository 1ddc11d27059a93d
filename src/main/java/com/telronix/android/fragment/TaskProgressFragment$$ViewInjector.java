/*
 * Binds the task progress RecyclerView found by rvTaskProgress, failing if the layout lacks it,
 * and clears that single reference on reset.
 */
package com.telronix.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class TaskProgressFragment$$ViewInjector<T extends com.telronix.android.fragment.TaskProgressFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvTaskProgress, "field 'mTaskProgressRecyclerview'");
    target.mTaskProgressRecyclerview = finder.castView(view, R.id.rvTaskProgress, "field 'mTaskProgressRecyclerview'");
  }

  /**
   * Called from the fragment's onDestroyView.
   */
  @Override public void reset(T target) {
    target.mTaskProgressRecyclerview = null;
  }
}
