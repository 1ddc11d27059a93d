/*
 * Email sign-up screen that collects a username, email and password and registers them with the
 * server. The email and password watchers (this activity) and the username field's own listener
 * all call validateEmpty. That method enables submit only when all three fields hold non-blank
 * text, and shows the reveal-password button only while the password does. Holding that button
 * unmasks the password, and releasing or cancelling masks it again. On submit, validateInput
 * checks formats in a fixed order. createUser then fills the shared device id if it is empty,
 * posts the form and, on a non-null Auth, stores it and closes the screen.
 */
package com.telronix.android.modules.user;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.Auth;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.ui.DialogUtils;
import com.telronix.android.views.LimitEditText;
import com.beldania.common.utils.StringUtils;
import com.beldania.common.utils.ToastUtils;
import com.beldania.common.utils.ValidateUtils;
import com.beldania.framework.utils.DeviceId;
import com.loopj.android.http.RequestParams;

/**
 * Email注册页面
 */
public class RegActivity extends BaseActivity implements OnClickListener,
        TextWatcher {

    private EditText etEmail;
    private EditText etPassword;
    private Button btnSubmit;
    private LimitEditText etUsername;
    private ImageView ivShowPassword;
    /**
     * Created on the first submit and reused for later attempts; createUser's onFinish hides it.
     */
    private Dialog dialogLoading;
    private TextView tvLicense;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_reg);
        initViews();

        setTitle(R.string.user_reg_title);
    }

    /**
     * 初始化页面数据
     */
    private void initViews() {


        ivShowPassword = (ImageView) findViewById(R.id.btn_show_password);
        // Starts hidden because the password is empty at this point; validateEmpty shows it once
        // the password has text.
        ivShowPassword.setVisibility(View.GONE);
        ivShowPassword.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN consumes the gesture so the matching UP or CANCEL
                // is delivered here; that pairing is what restores masking when the finger lifts.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 按住事件发生后执行代码的区域

                        // With an empty password nothing changes, but the event is still consumed.
                        if (!StringUtils.isEmptyOrNull(etPassword.getText().toString())) {
                            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            // Changing the input type can move the caret, so it is put back at the
                            // end of the text.
                            etPassword
                                    .setSelection(etPassword.getText().length());
                            ivShowPassword
                                    .setImageResource(R.drawable.icon_reg_show_password_s);
                        }

                        break;

                    case MotionEvent.ACTION_UP:// 松开事件发生后执行代码的区域
                        if (!StringUtils.isEmptyOrNull(etPassword.getText().toString())) {
                            // TYPE_CLASS_TEXT combined with the password variation makes the field
                            // masked again.
                            etPassword
                                    .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                            | InputType.TYPE_CLASS_TEXT);
                            etPassword
                                    .setSelection(etPassword.getText().length());
                            ivShowPassword
                                    .setImageResource(R.drawable.icon_reg_show_password_n);
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:// 取消事件发生后执行代码的区域
                        // CANCEL is handled like UP, so the password is masked again when the
                        // gesture is taken away, for example by a parent view.
                        if (!StringUtils.isEmptyOrNull(etPassword.getText().toString())) {
                            etPassword
                                    .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                            | InputType.TYPE_CLASS_TEXT);
                            etPassword
                                    .setSelection(etPassword.getText().length());
                            ivShowPassword
                                    .setImageResource(R.drawable.icon_reg_show_password_n);
                        }
                        break;

                    // Other actions such as moves are not consumed.
                    default:
                        return false;
                }
                return true;
            }
        });

        etUsername = (LimitEditText) findViewById(R.id.et_username);
        // The username length is capped at Constants.MAX_USER_NAME by LimitEditText.
        etUsername.setLimitMaxLength(Constants.MAX_USER_NAME);
        etEmail = (EditText) findViewById(R.id.et_email);
        etPassword = (EditText) findViewById(R.id.et_password);

        etEmail.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);

        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        etUsername
                .setMyTextChangedListener(new LimitEditText.MyTextChangedListener() {

                    @Override
                    public void remaindLength(int length) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        validateEmpty();
                    }
                });
        tvLicense = (TextView) findViewById(R.id.tv_license);
        tvLicense.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:// 提交
                // Reaching this case needs validateEmpty to have enabled the button; validateInput
                // then adds the format checks.
                if (validateInput()) {
                    createUser();
                }
                break;

            case R.id.tv_license:// 版权信息
                SkipUtils.skipToWebBroswer(getApplicationContext(),
                        getString(R.string.license_copyright),
                        "http://www.vendor.example/agree");

                break;
        }

    }

    /**
     * 注册账号
     */
    private void createUser() {
        if (dialogLoading == null)
            dialogLoading = DialogUtils.showLoadingDialogNoneBg(this);
        dialogLoading.show();
        // The device id is kept process-wide in Constants and fetched only while it is still
        // empty, so later registrations reuse it.
        if (StringUtils.isEmptyOrNull(Constants.DEVICE_ID)) {

            Constants.DEVICE_ID = DeviceId.getInstance(this).getDeviceId();
        }

        RequestParams params = new RequestParams();
        // validateInput has already rejected any space character, so trimming here can only drop
        // other leading or trailing whitespace such as tabs or newlines.
        params.put("username", etUsername.getText().toString().trim());
        params.put("email", etEmail.getText().toString().trim());
        params.put("password", etPassword.getText().toString().trim());
        params.put("device_code", Constants.DEVICE_ID);
        String loadRegHead = ApiBuilderNew.getApiReg();
        Log.v("=====createUser", "注册用户");
        FHttpClient.post(this, loadRegHead, params,
                new JsonResponseHandler<Auth>(Auth.class) {

                    @Override
                    public void onSuccess(Auth result) {
                        if (result != null) {
                            // The registered flag is set before the auth is saved; a null result
                            // leaves the screen open and shows no toast.
                            LoginManager.setIsRegister(true);
                            LoginManager.setAuth(getApplicationContext(), result);


                            ToastUtils.show(getApplicationContext(),
                                    R.string.user_reg_success);
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after every outcome, so the dialog never stays up after a failed
                        // registration.
                        if (dialogLoading != null)
                            dialogLoading.dismiss();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        validateEmpty();
    }

    /**
     * 验证输入是否为空
     */
    private void validateEmpty() {
        // Trimming means input made only of spaces counts as empty: "   " trims to length 0 and
        // keeps submit disabled.
        if (etUsername.getText().toString().trim().length() > 0
                && etEmail.getText().toString().trim().length() > 0
                && etPassword.getText().toString().trim().length() > 0) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.drawable.btn_blue);
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.drawable.round_rectangle_gray_n_bg);
        }
        // The reveal button follows the trimmed password, so an all-space password hides it.
        if (etPassword.getText().toString().trim().length() > 0) {
            ivShowPassword.setVisibility(View.VISIBLE);
        } else {
            ivShowPassword.setVisibility(View.GONE);
        }

    }

    /**
     * 验证输入框内容
     */
    private boolean validateInput() {
        // The checks run in order and the first failure shows its toast and stops. For example,
        // password "ab c" has length 4 and fails the length check before the space check is
        // reached.
        boolean result = false;

        if (!ValidateUtils.isEmail(etEmail.getText().toString())) {
            ToastUtils.show(getApplicationContext(),
                    getString(R.string.user_email_error));

        } else if (ValidateUtils.containChinese(etPassword.getText().toString()
                .trim())) {
            ToastUtils.show(getApplicationContext(),
                    getString(R.string.user_password_error));
        } else if (etPassword.getText().toString().length() < 6) {

            ToastUtils.show(getApplicationContext(),
                    getString(R.string.user_password_error));
        } else if (!(etUsername.getText().toString().indexOf(" ") == -1)) {

            ToastUtils.show(getApplicationContext(),
                    getString(R.string.user_name_has_Blank));

        } else if (!(etPassword.getText().toString().indexOf(" ") == -1)) {

            ToastUtils.show(getApplicationContext(),
                    R.string.user_password_has_Blank);

        } else if (!(etEmail.getText().toString().indexOf(" ") == -1)) {

            ToastUtils.show(getApplicationContext(),
                    R.string.user_email_has_Blank);

        } else {
            result = true;
        }
        return result;
    }
}
