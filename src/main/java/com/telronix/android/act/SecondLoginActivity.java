/*
 * Runs the login screen, which reads a username and password and hands them to a
 * SeconLoginCallback. createPresenter builds a SeconLoginPresenter around this activity, and
 * setUiCallback stores the callback it is given. onResume and clickLogin both dereference that
 * callback, so it has to be set before the screen resumes. The forgot-password button and the
 * confirm button of showForgetPassword both open ResetPasswordActivity through openResetPassword,
 * while the register button opens RegActivity.
 */
package com.telronix.android.act;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.mvp.presenter.SeconLoginPresenter;
import com.telronix.android.mvp.ui.SecondLoginUi;
import com.telronix.android.mvp.ui.callback.SeconLoginCallback;
import com.telronix.android.utils.ActivityLauncher;
import com.telronix.android.utils.dialog.ConfirmDialogs;
import com.telronix.android.views.dialogs.common.ClearCacheDialog;
import com.beldania.android.mvp.Presenter;

public class SecondLoginActivity extends BaseActivity implements
        SecondLoginUi {

    /** 用户名 */
    @InjectView(R.id.et_username)
    EditText etUsername;

    /** 密码 */
    @InjectView(R.id.et_password)
    EditText etPassword;

    SeconLoginCallback loginCallback;

    private ClearCacheDialog forgetPasswordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // inject must come after setContentView, because the bound views are looked up in the
        // layout that was just set.
        ButterKnife.inject(this);
        setTitle(R.string.title_signin);
        setPageName("login");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume puts the callback's failure count back to 3.
        loginCallback.setloginFailureCount(3);
    }

    public void setLoginCallback(SeconLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.act_sign_in_forget_pwd)
    public void clickForgotPassword() {
        openResetPassword();
    }

    /**
     * Shared by the forgot-password click and the dialog's confirm button; it starts the activity
     * from the application context rather than from this activity.
     */
    final void openResetPassword() {
        ActivityLauncher.start(getApplicationContext(), ResetPasswordActivity.class);
    }

    /**
     * 登录
     */
    @OnClick(R.id.btn_submit)
    public void clickLogin() {

        // Both values are trimmed, so surrounding spaces are dropped. Empty fields reach login as
        // empty strings, since nothing here checks them.
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        loginCallback.login(this, this, username, password);
    }

    /**
     * 注册
     */
    @OnClick(R.id.act_sign_in_register_btn)
    public void clickReg() {

        ActivityLauncher.start(getApplicationContext(), RegActivity.class);
    }

    @Override
    public void showForgetPassword() {
        // The dialog is built on first use and kept, so later calls only show it again.
        if (forgetPasswordDialog == null) {
            forgetPasswordDialog = ConfirmDialogs.createConfirmDialog(this, getString(R.string.btn_forgot_password),
                    getString(R.string.txt_confirm_forget_password_content),
                    getString(R.string.act_sign_in_forget_pwd), getString(R.string.txt_return),
                    new ConfirmDialogs.Callback() {

                        @Override
                        public void onNeutrualClick() {
                            // 取消

                        }

                        @Override
                        public void onConfirmClick() {
                            // 确认
                            openResetPassword();
                        }
                    });
        }
        forgetPasswordDialog.showDialog();
    }

    @Override
    public Presenter createPresenter() {
        return new SeconLoginPresenter(getApplicationContext(), this);
    }

    @Override
    public void setUiCallback(Object callback) {
        // A callback that is not a SeconLoginCallback makes this cast throw ClassCastException.
        setLoginCallback((SeconLoginCallback) callback);

    }

}
