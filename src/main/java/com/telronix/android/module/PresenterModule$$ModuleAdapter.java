/*
 * Describes PresenterModule to the Dagger 1 runtime: it names the eighteen presenter types whose
 * members this module may inject and builds a new module instance when the object graph asks for
 * one. The runtime reads the keys and flags given to the superclass constructor to check and link
 * the graph.
 */
package com.telronix.android.module;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link PresenterModule}.
 */
public final class PresenterModule$$ModuleAdapter extends ModuleAdapter<PresenterModule> {
  /**
   * Each key is "members/" plus a fully qualified class name, which marks members injection of
   * that class rather than provision of it. The order follows PresenterModule's injects list.
   */
  private static final String[] INJECTS = { "members/com.telronix.android.mvp.presenter.MainPresenter", "members/com.telronix.android.mvp.presenter.MePresenter", "members/com.telronix.android.mvp.presenter.ChargePresenter", "members/com.telronix.android.mvp.presenter.SettingPresenter", "members/com.telronix.android.mvp.presenter.AddCommentPresenter", "members/com.telronix.android.mvp.presenter.CardPackagePresenter", "members/com.telronix.android.mvp.presenter.CheckoutPresenter", "members/com.telronix.android.mvp.presenter.FavoritePresenter", "members/com.telronix.android.mvp.presenter.OfflinePresenter", "members/com.telronix.android.mvp.presenter.ScecnicAreaPresenter", "members/com.telronix.android.mvp.presenter.ScecnicPresenter", "members/com.telronix.android.mvp.presenter.MessagePresenter", "members/com.telronix.android.mvp.presenter.SearchPresenter", "members/com.telronix.android.mvp.presenter.SubScenicPresenter", "members/com.telronix.android.mvp.presenter.SeconLoginPresenter", "members/com.telronix.android.mvp.presenter.TaskPresenter", "members/com.telronix.android.mvp.presenter.TaskDetailPresenter", "members/com.telronix.android.mvp.presenter.ResetPasswordPresenter", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PresenterModule$$ModuleAdapter() {
    // Not overriding, with no includes or static injections. It is complete, so every presenter
    // dependency must resolve within the graph, and it is not a library.
    super(PresenterModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public PresenterModule newModule() {
    return new PresenterModule();
  }
}
