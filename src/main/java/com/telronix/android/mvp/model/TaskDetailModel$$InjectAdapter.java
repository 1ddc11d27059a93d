/*
 * Gives Dagger a way to build TaskDetailModel: get() calls its no-argument constructor, so each
 * request yields a new object.
 */
package com.telronix.android.mvp.model;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class TaskDetailModel$$InjectAdapter extends Binding<TaskDetailModel> implements Provider<TaskDetailModel> {

  public TaskDetailModel$$InjectAdapter() {
    // The arguments are the provision key, the members key, a false singleton flag, and the class
    // that requires the binding.
    super("com.telronix.android.mvp.model.TaskDetailModel", "members/com.telronix.android.mvp.model.TaskDetailModel", false, TaskDetailModel.class);
  }

  @Override
  public TaskDetailModel get() {
    return new TaskDetailModel();
  }
}
