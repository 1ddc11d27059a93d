/*
 * Password-reset screen in a presenter setup: createPresenter builds a ResetPasswordPresenter with
 * this activity as its UI, and a callback arrives through setUiCallback. A button click trims the
 * email and asks the callback to validate it. If it is valid, the callback is asked to reset the
 * password; otherwise an invalid-email toast is shown. Outcomes come back through resetSuccess,
 * which toasts and closes the screen, or resetFailure, which toasts the error.
 */
package com.telronix.android.act;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.mvp.presenter.ResetPasswordPresenter;
import com.telronix.android.mvp.ui.ResetPasswordUi;
import com.telronix.android.mvp.ui.callback.ResetPasswordUiCallback;
import com.beldania.android.mvp.Presenter;
import com.beldania.common.utils.ToastUtils;

public class ResetPasswordActivity extends BaseActivity implements ResetPasswordUi {

    /**
     * Package-private so the view injector can assign it.
     */
    @InjectView(R.id.et_email)
    EditText etEmail;

    private ResetPasswordUiCallback uiCallback;

    public void bindUiCallback(ResetPasswordUiCallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    @Override
    public Presenter createPresenter() {
        return new ResetPasswordPresenter(getApplicationContext(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Must follow setContentView so the views exist to bind.
        ButterKnife.inject(this);
    }

    @Override
    public void resetFailure(String error) {
        ToastUtils.show(getApplicationContext(), error);
    }

    @OnClick(R.id.btn_login)
    public void resetPassword() {
        String email = etEmail.getText().toString().trim();

        // uiCallback must already be bound through setUiCallback before the button is clicked.
        if (uiCallback.validateInput(email))
            uiCallback.resetPassword(email);
        else
            ToastUtils.show(getApplicationContext(),
                    R.string.error_invalid_email);
    }

    @Override
    public void resetSuccess() {
        ToastUtils.show(getApplicationContext(), getString(R.string.reset_succeed));
        finish();
    }


    @Override
    public void setUiCallback(Object uiCallback) {
        // An object that is not a ResetPasswordUiCallback throws ClassCastException here.
        bindUiCallback((ResetPasswordUiCallback) uiCallback);
    }
}
