/*
 * Presents the reset-password form. The callback lets the UI check its input, then starts the
 * reset request through the model, which reports back to the same UI.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.ResetPasswordModel;
import com.telronix.android.mvp.ui.ResetPasswordUi;
import com.telronix.android.mvp.ui.callback.ResetPasswordUiCallback;
import com.beldania.common.utils.ValidateUtils;

public class ResetPasswordPresenter extends Presenter<ResetPasswordUi, ResetPasswordUiCallback> {

    private Context mContext;

    ResetPasswordModel mResetPasswordModel;


    public ResetPasswordPresenter(Context context, ResetPasswordUi ui) {
        super(ui);
        mContext = context;
        mResetPasswordModel = new ResetPasswordModel();
    }

    @Override
    protected void populateUi(ResetPasswordUi resetPasswordUi) {

    }

    @Override
    protected ResetPasswordUiCallback createUiCallback(final ResetPasswordUi resetPasswordUi) {
        return new ResetPasswordUiCallback() {

            @Override
            public boolean validateInput(String input) {
                // Accepts only text that ValidateUtils.isEmail recognizes. resetPassword below
                // does not check its argument, so this is the only format check in this presenter.
                return ValidateUtils.isEmail(input);
            }

            @Override
            public void resetPassword(String email) {
                mResetPasswordModel.resetPassword(mContext, email, resetPasswordUi);
            }

        };
    }

}
