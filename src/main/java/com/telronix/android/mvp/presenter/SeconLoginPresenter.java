/*
 * Presents the second login step. The callback forwards login attempts and the failure count to
 * one model created along with the presenter.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.SecondLoginModel;
import com.telronix.android.mvp.ui.SecondLoginUi;
import com.telronix.android.mvp.ui.callback.SeconLoginCallback;

public class SeconLoginPresenter extends Presenter<SecondLoginUi, SeconLoginCallback> {

    SecondLoginModel secondLoginModel = new SecondLoginModel();

    public SeconLoginPresenter(Context mContext, SecondLoginUi secondLoginUi) {
        super(secondLoginUi);

    }

    @Override
    protected void populateUi(SecondLoginUi secondLoginUi) {

    }

    @Override
    protected SeconLoginCallback createUiCallback(final SecondLoginUi secondLoginUi) {
        return new SeconLoginCallback() {


            @Override
            public void login(Context context, SecondLoginUi ui, String username, String password) {
                // The context and UI come from this call's arguments, not from the constructor, so
                // the model reports to whatever UI is passed here.
                secondLoginModel.login(context, ui, username, password);
            }

            @Override
            public void setloginFailureCount(int popupFailure) {
                secondLoginModel.setloginFailureCount(popupFailure);
            }

        };
    }


}
