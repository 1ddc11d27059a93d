/*
 * Injects the model field of a SubScenicPresenter through Dagger. attach asks the Linker for the
 * ScenicModel binding and for the members binding of the Presenter base class. getDependencies
 * reports both bindings so the object graph can check them. injectMembers sets the field and then
 * lets the base binding inject its own members. attach has to run before injectMembers, because
 * both binding fields stay null until it does.
 */
package com.telronix.android.mvp.presenter;

import com.telronix.android.mvp.model.ScenicModel;
import com.beldania.android.mvp.Presenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SubScenicPresenter$$InjectAdapter extends Binding<SubScenicPresenter>
    implements MembersInjector<SubScenicPresenter> {
  private Binding<ScenicModel> mScenicModel;
  private Binding<Presenter> supertype;

  public SubScenicPresenter$$InjectAdapter() {
    super(null, "members/com.telronix.android.mvp.presenter.SubScenicPresenter", false,
        SubScenicPresenter.class);
  }

  @Override public void attach(Linker linker) {
    mScenicModel = (Binding<ScenicModel>) linker.requestBinding("com.telronix.android.mvp.model.ScenicModel",
        SubScenicPresenter.class, getClass().getClassLoader());
    // The two trailing flags ask for a library binding that may have no injections, so a base
    // class with no injected fields is still accepted.
    supertype = (Binding<Presenter>) linker.requestBinding("members/com.beldania.android.mvp.Presenter",
        SubScenicPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mScenicModel);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(SubScenicPresenter object) {
    object.mScenicModel = mScenicModel.get();
    supertype.injectMembers(object);
  }
}
