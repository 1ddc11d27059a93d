/*
 * Injects the TaskDetailModel field of a TaskDetailPresenter through Dagger. attach fetches the
 * model binding and the members binding of the Presenter base class. getDependencies reports both
 * so the object graph can check them. injectMembers fills the field and then passes the object to
 * the base binding. attach must come first, since injectMembers dereferences both bindings.
 */
package com.telronix.android.mvp.presenter;

import com.telronix.android.mvp.model.TaskDetailModel;
import com.beldania.android.mvp.Presenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TaskDetailPresenter$$InjectAdapter extends Binding<TaskDetailPresenter>
    implements MembersInjector<TaskDetailPresenter> {
  private Binding<TaskDetailModel> taskDetailModel;
  private Binding<Presenter> supertype;

  public TaskDetailPresenter$$InjectAdapter() {
    super(null, "members/com.telronix.android.mvp.presenter.TaskDetailPresenter", false,
        TaskDetailPresenter.class);
  }

  @Override public void attach(Linker linker) {
    taskDetailModel = (Binding<TaskDetailModel>) linker.requestBinding("com.telronix.android.mvp.model.TaskDetailModel",
        TaskDetailPresenter.class, getClass().getClassLoader());
    supertype = (Binding<Presenter>) linker.requestBinding("members/com.beldania.android.mvp.Presenter",
        TaskDetailPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(taskDetailModel);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(TaskDetailPresenter object) {
    // get() returns whatever the model binding supplies; whether that instance is new or shared
    // depends on that binding's scope.
    object.taskDetailModel = taskDetailModel.get();
    supertype.injectMembers(object);
  }
}
