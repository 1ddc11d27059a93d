/*
 * Screen for changing the logged-in user's password using the old and new passwords. Both fields
 * share one TextWatcher. It enables save once both trimmed values reach 6 characters and shows the
 * eye icon while the new password has text. Save runs submit, which validates, shows a loading
 * dialog and PUTs old_password, new_password and username to the user's password endpoint. On
 * success it toasts and closes. The dialog is removed in onFinish.
 */
package com.telronix.android.modules.user;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.ui.DialogUtils;
import com.beldania.common.utils.ToastUtils;
import com.beldania.common.utils.ValidateUtils;
import com.loopj.android.http.RequestParams;

public class ModifyPasswordActivity extends BaseActivity implements
		TextWatcher {

	private static final int ACTION_SUBMIT = 1;
	private EditText etOldPassword;
	private EditText etPassword;
	private ImageView ivShowPassword;
	/**
	 * Created on the first submit and reused by later ones.
	 */
	private Dialog dialog;

	private boolean actionEnable = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		initViews();
		setTitle(R.string.title_modify_email);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, ACTION_SUBMIT, 1, R.string.save).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(ACTION_SUBMIT).setEnabled(actionEnable);
		if (actionEnable) {
			menu.findItem(ACTION_SUBMIT).setIcon(
					R.drawable.ic_action_model_close);
		} else {
			menu.findItem(ACTION_SUBMIT).setIcon(
					R.drawable.ic_action_model_close_gray);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case ACTION_SUBMIT:
			submit();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initViews() {
		etOldPassword = (EditText) findViewById(R.id.et_old_password);
		etPassword = (EditText) findViewById(R.id.et_new_password);
		etOldPassword.addTextChangedListener(this);
		etPassword.addTextChangedListener(this);

		ivShowPassword = (ImageView) findViewById(R.id.btn_show_password);
		ivShowPassword.setVisibility(View.GONE);
		// DOWN reveals the new password; UP and CANCEL hide it again. Returning true for DOWN
		// keeps the later UP arriving here.
		ivShowPassword.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					showOrHidePassword(true);
					break;
				case MotionEvent.ACTION_UP:
					showOrHidePassword(false);
					break;
				case MotionEvent.ACTION_CANCEL:
					showOrHidePassword(false);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	/**
	 * Acts only on the new-password field and does nothing while it is empty. Masking uses the
	 * password variation with TYPE_CLASS_TEXT.
	 */
	private void showOrHidePassword(boolean isShow) {
		if (!TextUtils.isEmpty(etPassword.getText().toString())) {
			etPassword.setSelection(etPassword.getText().length());
			if (isShow) {
				etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				ivShowPassword
						.setImageResource(R.drawable.icon_reg_show_password_s);
			} else {
				etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				ivShowPassword
						.setImageResource(R.drawable.icon_reg_show_password_n);
			}
		}
	}

	private void submit() {
		if (validateInput()) {
			if (dialog == null) {
				dialog = DialogUtils.showLoadingDialogNoneBg(this);
			}
			dialog.show();

			RequestParams params = new RequestParams();
			params.put("old_password", etOldPassword.getText().toString()
					.trim());
			params.put("new_password", etPassword.getText().toString().trim());
			// With no user there is no request and so no onFinish callback, so the dialog is
			// dismissed here before returning.
			if (LoginManager.getUser() != null) {
				params.put("username", LoginManager.getUser().getUsername());
			} else {
				dialog.dismiss();
				return;
			}

			String url = ApiBuilderNew.setApiPasswordUser(LoginManager.getUser().get_id());
			Log.v("=====submit", "修改密码用户名" );
			FHttpClient.put(getApplicationContext(), url, params,
					new BaseResponseHandler() {
						@Override
						public void onSuccess(String result) {
							ToastUtils.show(getApplicationContext(),
									R.string.modify_su);
							finish();
						}

						// Runs after success or failure, so the dialog is always removed once the
						// request ends.
						@Override
						public void onFinish() {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
		}
	}

	/**
	 * An empty old or new password fails silently, with no toast. The Chinese-character check uses
	 * the trimmed new password, but the space check uses the raw text. So "abc123 " is rejected
	 * for its trailing space, even though the trimmed "abc123" is what would be sent.
	 */
	private boolean validateInput() {
		boolean valid = false;
		if (etOldPassword.getText().toString().length() == 0 ||  etPassword.getText().toString().length() == 0) {
			return valid;
		}
		if (ValidateUtils.containChinese(etPassword.getText().toString().trim())) {
			ToastUtils.show(getApplicationContext(), "密码只允许英文、数字和特殊符号");
		} else if (etPassword.getText().toString().indexOf(" ") != -1) {
			ToastUtils.show(getApplicationContext(),
					getString(R.string.user_password_has_Blank));
		} else {
			valid = true;
		}
		return valid;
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
		// Example: old "123456" and new "abcdef" enable save. A 5-character value in either field
		// disables it. Spaces at either end do not count toward the length.
		if(etPassword.getText().toString().trim().length() >= 6
				&& etOldPassword.getText().toString().trim().length() >= 6){
			actionEnable=true;
		}else{
			actionEnable=false;
		}
		invalidateOptionsMenu(); 
		if (etPassword.getText().toString().trim().length() > 0) {
			ivShowPassword.setVisibility(View.VISIBLE);
		} else {
			ivShowPassword.setVisibility(View.GONE);
		}
	}

}
