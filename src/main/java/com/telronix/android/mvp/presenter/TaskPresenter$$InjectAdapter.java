/*
 * Injects the TaskModel field of a TaskPresenter through Dagger. attach requests the model binding
 * and the members binding of the Presenter base class. getDependencies lists both as members
 * dependencies. injectMembers assigns the field and then has the base binding inject the rest.
 * Calling injectMembers before attach would fail, because the bindings are unset until then.
 */
package com.telronix.android.mvp.presenter;

import com.telronix.android.mvp.model.TaskModel;
import com.beldania.android.mvp.Presenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TaskPresenter$$InjectAdapter extends Binding<TaskPresenter>
    implements MembersInjector<TaskPresenter> {
  private Binding<TaskModel> taskModel;
  private Binding<Presenter> supertype;

  public TaskPresenter$$InjectAdapter() {
    super(null, "members/com.telronix.android.mvp.presenter.TaskPresenter", false,
        TaskPresenter.class);
  }

  @Override public void attach(Linker linker) {
    taskModel = (Binding<TaskModel>) linker.requestBinding("com.telronix.android.mvp.model.TaskModel",
        TaskPresenter.class, getClass().getClassLoader());
    supertype = (Binding<Presenter>) linker.requestBinding("members/com.beldania.android.mvp.Presenter",
        TaskPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(taskModel);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(TaskPresenter object) {
    // The subclass field is filled before the base members are injected.
    object.taskModel = taskModel.get();
    supertype.injectMembers(object);
  }
}
