/*
 * Dagger module that registers the eighteen presenter classes below as entry points for members
 * injection. It has no @Provides methods, so any dependency of these presenters must come from
 * classes with @Inject constructors, such as TaskModel and TaskDetailModel.
 * PresenterModule$$ModuleAdapter carries the same classes as "members/" keys for the runtime.
 */
package com.telronix.android.module;

import com.telronix.android.mvp.presenter.AddCommentPresenter;
import com.telronix.android.mvp.presenter.CardPackagePresenter;
import com.telronix.android.mvp.presenter.ChargePresenter;
import com.telronix.android.mvp.presenter.CheckoutPresenter;
import com.telronix.android.mvp.presenter.FavoritePresenter;
import com.telronix.android.mvp.presenter.MainPresenter;
import com.telronix.android.mvp.presenter.MePresenter;
import com.telronix.android.mvp.presenter.MessagePresenter;
import com.telronix.android.mvp.presenter.OfflinePresenter;
import com.telronix.android.mvp.presenter.ResetPasswordPresenter;
import com.telronix.android.mvp.presenter.ScecnicAreaPresenter;
import com.telronix.android.mvp.presenter.ScecnicPresenter;
import com.telronix.android.mvp.presenter.SearchPresenter;
import com.telronix.android.mvp.presenter.SeconLoginPresenter;
import com.telronix.android.mvp.presenter.SettingPresenter;
import com.telronix.android.mvp.presenter.SubScenicPresenter;
import com.telronix.android.mvp.presenter.TaskDetailPresenter;
import com.telronix.android.mvp.presenter.TaskPresenter;

import dagger.Module;

/**
 * The annotation leaves complete at its default of true, so the graph is checked for an unresolved
 * dependency in any listed presenter. The trailing comma after ResetPasswordPresenter.class is
 * legal in a Java array initializer.
 */
@Module(
        injects = {
                MainPresenter.class, MePresenter.class
                , ChargePresenter.class, SettingPresenter.class
                , AddCommentPresenter.class, CardPackagePresenter.class
                , CheckoutPresenter.class, FavoritePresenter.class
                , OfflinePresenter.class, ScecnicAreaPresenter.class
                , ScecnicPresenter.class
                , MessagePresenter.class
                , SearchPresenter.class
                , SubScenicPresenter.class
                , SeconLoginPresenter.class
                , TaskPresenter.class
                , TaskDetailPresenter.class
                , ResetPasswordPresenter.class,
        })
public class PresenterModule {
}
