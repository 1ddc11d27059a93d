/*
 * Binds the title and image fields of a task progress holder to views found in the item by id.
 * findRequiredView fails when either view is missing. reset sets both fields back to null.
 */
package com.telronix.android.recyclerview.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class TaskProgressAdapter$TaskProgressHolder$$ViewInjector<T extends TaskProgressAdapter.TaskProgressHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624505, "field 'text'");
    target.text = finder.castView(view, 2131624505, "field 'text'");
    view = finder.findRequiredView(source, 2131624510, "field 'img'");
    target.img = finder.castView(view, 2131624510, "field 'img'");
  }

  @Override public void reset(T target) {
    target.text = null;
    target.img = null;
  }
}
