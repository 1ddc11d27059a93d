/*
 * Registration screen that collects a username, email and password, checks them locally and posts
 * them with a device code to the user-creation endpoint. initViews wires the fields: changes to
 * email and password call updateButtons, which enables the register button only while all three
 * trimmed fields are non-empty and shows the clear-password icon while a password exists. A
 * register click runs validateInput and, only if it passes, createUser. createUser shows a loading
 * dialog, fills the shared AppConfig.deviceCode if it is empty, and sends the request. The
 * agreement link opens a web page.
 */
package com.telronix.android.act;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.config.AppConfig;
import com.telronix.android.entity.Auth;
import com.telronix.android.helper.ActivityLauncher;
import com.telronix.android.helper.ApiUrls;
import com.telronix.android.helper.http.HttpClient;
import com.telronix.android.helper.dialog.ConfirmDialogs;
import com.telronix.android.views.LimitEditText;
import com.beldania.common.utils.StringUtils;
import com.beldania.common.utils.ToastUtils;
import com.beldania.common.utils.ValidateUtils;
import com.beldania.framework.utils.DeviceUtils;
import com.loopj.android.http.RequestParams;

/**
 * 用户注册页面
 */
public class RegActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {

	private LimitEditText etUsername;
	private Button btnRegister;
	private EditText etEmail;
	private TextView tvAgreement;

	Dialog progressDialog;

	EditText etPassword;
	ImageView ivClearPassword;

	private void initViews() {

		ivClearPassword = (ImageView) findViewById(R.id.iv_clear_password);
		// Hidden until updateButtons sees a non-empty password.
		ivClearPassword.setVisibility(View.GONE);
		ivClearPassword.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Clears on finger release. Returning false leaves the event unconsumed. The
				// cleared text reaches afterTextChanged, so updateButtons hides this icon and
				// disables the button again.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					etPassword.setText("");
				}
				return false;
			}
		});

		etUsername = (LimitEditText) findViewById(R.id.et_username);
		// 限制用户名长度
		etUsername.setLimitMaxLength(AppConfig.usernameMaxLength);
		etEmail = (EditText) findViewById(R.id.et_email);
		etPassword = (EditText) findViewById(R.id.et_password);
		// Only email and password use this activity as watcher. Username changes are reported
		// through the LimitEditText's own listener set below.
		etEmail.addTextChangedListener(this);
		etPassword.addTextChangedListener(this);

		// The register button has the id btn_login, which is the case onClick matches to start
		// registration.
		btnRegister = (Button) findViewById(R.id.btn_login);
		btnRegister.setOnClickListener(this);

		// 设置用户名输入监听事件
		etUsername.setMyTextChangedListener(new UsernameLimitListener(this));

		tvAgreement = (TextView) findViewById(R.id.tv_agreement);
		tvAgreement.setOnClickListener(this);

	}

	private void createUser() {
		// The dialog is built once and reused for later attempts.
		if (progressDialog == null)
			progressDialog = ConfirmDialogs.createLoadingDialog(this);
		progressDialog.show();

		// 获取一下device_code
		if (StringUtils.isEmpty(AppConfig.deviceCode)) {
			// Stored in a static AppConfig field, so the lookup happens only while it is empty and
			// the value is shared afterwards.
			AppConfig.deviceCode = DeviceUtils.getInstance(this)
					.getDeviceCode();
		}

		RequestParams params = new RequestParams();
		params.put("username", etUsername.getText().toString().trim());
		params.put("email", etEmail.getText().toString().trim());
		// validateInput rejects any password containing a space, so this trim never changes a
		// password that passed.
		params.put("password", etPassword.getText().toString().trim());
		params.put("device_code", AppConfig.deviceCode);

		String url = ApiUrls.createUserUrl();
		Log.v("=====createUser", "注册用户");
		// The reply goes to CreateUserResponseHandler together with Auth.class.
		HttpClient.post(this, url, params,
				new CreateUserResponseHandler(this, Auth.class));
	}

	/**
	 * 更新按钮，当有空的输入框则不可点击
	 */
	final void updateButtons() {

		// Trimmed lengths are checked, so a username of "   " counts as empty and leaves the
		// button disabled and gray.
		if (etUsername.getText().toString().trim().length() > 0
				&& etEmail.getText().toString().trim().length() > 0
				&& etPassword.getText().toString().trim().length() > 0) {
			btnRegister.setEnabled(true);
			btnRegister.setBackgroundResource(R.drawable.button_login);
		} else {
			btnRegister.setEnabled(false);
			btnRegister.setBackgroundResource(R.drawable.btn_gray_background);
		}
		if (etPassword.getText().toString().trim().length() > 0) {
			ivClearPassword.setVisibility(View.VISIBLE);
		} else {
			ivClearPassword.setVisibility(View.GONE);
		}
	}

	/**
	 * 验证用户注册信息
	 */
	private boolean validateInput() {
		// Checks run in order and stop at the first failure, showing its toast. "abcde" is not
		// empty but fails the length check with the same error_null_password text. "ab cdef"
		// passes the length check at 7 characters, then fails the space check.
		if (!ValidateUtils.isEmail(etEmail.getText().toString())) {
			ToastUtils.show(getApplicationContext(),
					getString(R.string.error_invalid_email));
			return false;
		} else if (ValidateUtils.isEmpty(etPassword.getText().toString()
				.trim())) {
			ToastUtils.show(getApplicationContext(),
					getString(R.string.error_null_password));
			return false;
		} else if (etPassword.getText().toString().length() < 6) {
			ToastUtils.show(getApplicationContext(),
					getString(R.string.error_null_password));
			return false;
		} else if (etUsername.getText().toString().indexOf(" ")!=-1) {
			ToastUtils.show(getApplicationContext(),
					getString(R.string.error_space_username));
			return false;
		} else if (etPassword.getText().toString().indexOf(" ")!=-1) {
			ToastUtils.show(getApplicationContext(),
					R.string.error_space_password);
			return false;
		} else if (etEmail.getText().toString().indexOf(" ")!=-1) {
			ToastUtils.show(getApplicationContext(),
					R.string.error_space_email);
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 更新按钮
		updateButtons();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		// Only the register button and the agreement text are registered with this listener in
		// initViews.
		switch (v.getId()) {
		case R.id.btn_login:
			if (validateInput()) {
				// 创建用户
				createUser();
			}
			break;
		case R.id.tv_agreement:
			ActivityLauncher.startWebActivity(getApplicationContext(),
					getString(R.string.agreement),
					"http://www.service.example/agree");
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews, because its findViewById calls need the
		// inflated views.
		setContentView(R.layout.activity_reg);

		initViews();
		setTitle(R.string.reg_title);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
