/*
 * Gives Dagger a way to build TaskModel: get() calls the no-argument constructor, so each
 * injection receives its own instance.
 */
package com.telronix.android.mvp.model;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class TaskModel$$InjectAdapter extends Binding<TaskModel> implements Provider<TaskModel> {

  public TaskModel$$InjectAdapter() {
    super("com.telronix.android.mvp.model.TaskModel", "members/com.telronix.android.mvp.model.TaskModel", false, TaskModel.class);
  }

  @Override
  public TaskModel get() {
    return new TaskModel();
  }
}
