/*
 * Forgot-password screen split into a view and a presenter. setPresenter supplies a
 * ResetPasswordPresenter built with this activity as its UI, and setUiCallback receives the
 * callback the activity calls back into. On submit, the trimmed email goes to the callback for
 * validation and, if it is valid, for sending. Results return through resetSuccess, which toasts
 * and closes the screen, or resetFailure, which shows the given message.
 */
package com.telronix.android.modules.user;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.presenter.ResetPasswordPresenter;
import com.telronix.android.mvp.ui.ResetPasswordUi;
import com.telronix.android.mvp.ui.callback.ResetPasswordUiCallback;
import com.beldania.common.utils.ToastUtils;

/**
 * 重置密码页面。
 */
public class ResetPasswordActivity extends BaseActivity implements ResetPasswordUi {

    @InjectView(R.id.et_email)
    EditText etEmail;

    /**
     * Set only through setUiCallback; resetPassword uses it without a null check, so it must be
     * set before the submit button can be clicked.
     */
    private ResetPasswordUiCallback mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.inject(this);
        getActionBar().setTitle("忘记密码");
    }

    @Override
    public Presenter setPresenter() {
        return new ResetPasswordPresenter(getApplicationContext(), this);
    }

    @Override
    public void setUiCallback(ResetPasswordUiCallback resetPasswordUiCallback) {
        this.mCallback = resetPasswordUiCallback;
    }

    @OnClick(R.id.btn_submit)
    public void resetPassword() {
        String email = etEmail.getText().toString().trim();
        // An email the callback rejects shows the email-error toast and sends no request.
        if (mCallback.validateInput(email)) {
            mCallback.resetPassword(email);
        } else {
            ToastUtils.show(getApplicationContext(), R.string.user_email_error);
        }
    }

    @Override
    public void resetSuccess() {
        ToastUtils.show(getApplicationContext(), getString(R.string.user_login_forget_success));
        finish();
    }

    @Override
    public void resetFailure(String message) {
        ToastUtils.show(getApplicationContext(), message);
    }

}
