/*
 * Presenter for the sub-scenic screen. The constructor has the application object inject the
 * model. The UI callback sends each getSubScenics request, with its pid and the UI, to that model,
 * so results go straight back to the view.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.telronix.android.base.FishApplication;
import com.telronix.android.mvp.model.ScenicModel;
import com.telronix.android.mvp.ui.SubScenicUi;
import com.telronix.android.mvp.ui.callback.SubScenicUiCallback;
import com.beldania.android.mvp.Presenter;

import javax.inject.Inject;

public class SubScenicPresenter extends Presenter<SubScenicUi, SubScenicUiCallback> {

    @Inject
    ScenicModel mScenicModel;

    public SubScenicPresenter(Context context, SubScenicUi ui) {
        super(ui);
        // The callback reads mScenicModel only when a request arrives, so the field has to be set
        // by then, not when the callback is built.
        FishApplication.from(context).inject(this);
    }

    @Override
    protected SubScenicUiCallback createUiCallback(final SubScenicUi ui) {
        return new SubScenicUiCallback() {
            @Override
            public void getSubScenics(String pid) {
                mScenicModel.getSubScenics(pid, ui);
            }
        };
    }

    @Override
    protected void populateUi(SubScenicUi ui) {

    }
}
