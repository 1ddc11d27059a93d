/*
 * Binds the text and image fields of a task detail row holder to views found in the row by id.
 * findRequiredView fails if either view is absent. reset clears both fields so the holder no
 * longer refers to the views.
 */
package com.telronix.android.recyclerview.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class TaskDetailAdapter$TaskDetalHolder$$ViewInjector<T extends TaskDetailAdapter.TaskDetalHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624509, "field 'text'");
    target.text = finder.castView(view, 2131624509, "field 'text'");
    view = finder.findRequiredView(source, 2131624508, "field 'img'");
    target.img = finder.castView(view, 2131624508, "field 'img'");
  }

  @Override public void reset(T target) {
    target.text = null;
    target.img = null;
  }
}
