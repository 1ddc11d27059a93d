/*
 * Email login screen: onCreate sets the layout and injects the two input fields and three click
 * handlers, and the clicks either open registration or reset-password screens or start a login. A
 * login validates both fields, records the login type as "email" and passes the trimmed
 * credentials to the SeconLoginCallback stored by setUiCallback. The failure count on that
 * callback is set to 3 on every resume and whenever the forgot-password dialog is closed either
 * way. The callback must be stored before onResume and before any click, since each of those calls
 * it without a null check.
 */
package com.telronix.android.modules.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.duanqu.qupai.utils.ToastUtils;
import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.presenter.SeconLoginPresenter;
import com.telronix.android.mvp.ui.SecondLoginUi;
import com.telronix.android.mvp.ui.callback.SeconLoginCallback;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.ui.DialogUtils;
import com.telronix.android.views.dialogs.base.FishDialog;

public class SecondLoginActivity extends BaseActivity implements SecondLoginUi {

    @InjectView(R.id.et_username)
    EditText etUsername;
    @InjectView(R.id.et_password)
    EditText etPassword;

    private SeconLoginCallback seconLoginCallback;
    private FishDialog fishDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_second);
        // Injection has to follow setContentView, otherwise the ids it looks up are not in the
        // view tree yet.
        ButterKnife.inject(this);
        setTitle(R.string.user_login_title);
        setAcitivityTag("login");

    }

    @Override
    public void setUiCallback(SeconLoginCallback callback) {
        this.seconLoginCallback = callback;

    }

    @Override
    public Presenter setPresenter() {
        return new SeconLoginPresenter(getApplicationContext(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the count starts at 3 again after leaving and
        // coming back to the screen.
        seconLoginCallback.setloginFailureCount(3);
    }

    @OnClick(R.id.btn_submit)
    public void clickLogin() {
        // Values are trimmed before sending, so a password typed as " abc " is sent as "abc".
        String userName = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (validateInput()) {
            LoginManager.saveLoginType(getApplicationContext(), "email");
            // The activity is passed twice, once as a context and once as the UI that receives
            // results.
            seconLoginCallback.login(this, this,userName, password);
        }
    }

    @OnClick(R.id.btn_reg)
    public void clickReg() {
        SkipUtils.skipToActivity(getApplicationContext(), RegActivity.class);
    }

    @OnClick(R.id.tv_login_reg)
    public void clickForgotPassword() {
        forgotPassword();
    }


    private void forgotPassword() {
        SkipUtils.skipToActivity(getApplicationContext(), ResetPasswordActivity.class);
    }

    @Override
    public void showForgetPassword() {
        // The dialog is built on the first call only and reused afterwards, so its texts and
        // listener are fixed from that first call.
        if (fishDialog == null) {
            fishDialog = DialogUtils.createSimpleDialog(this, getString(R.string.user_login_forget),
                    getString(R.string.user_forgot_dialog_message),
                    getString(R.string.user_login_forget_reset),
                    getString(R.string.cancel), new FishDialog.OnTwoButtonListener() {
                        @Override
                        public void onSure() {
                            // Both buttons reset the count to 3; only the confirm button goes on
                            // to the reset-password screen.
                            seconLoginCallback.setloginFailureCount(3);
                            forgotPassword();
                        }

                        @Override
                        public void onCancel() {
                            seconLoginCallback.setloginFailureCount(3);
                        }


                    });
        }

        fishDialog.show();
    }

    /**
     * Checks the username first, so at most one toast appears; for example a username of "   "
     * trims to empty and shows only the name-empty message, returning false even if the password
     * is also empty.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(etUsername.getText().toString().trim())) {
            ToastUtils.showToast(this, R.string.user_name_is_empty);
        } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            ToastUtils.showToast(this, R.string.user_password_is_empty);
        } else {
            return true;
        }
        return false;
    }

}
