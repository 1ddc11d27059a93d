/*
 * Screen for changing the logged-in user's name. The field is capped at Constants.MAX_USER_NAME
 * and prefilled with the current name. Its change listener enables save when the trimmed text is
 * non-blank. Save runs submit, which validates and PUTs the trimmed name to the user's name
 * endpoint. On success it updates the in-memory user, toasts and closes.
 */
package com.telronix.android.modules.user;

import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.constant.Constants;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.views.LimitEditText;
import com.beldania.common.utils.StringUtils;
import com.beldania.common.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

public class ModifyUserNameActivity extends BaseActivity {

	private static final int ACTION_SUBMIT = 1;
	private LimitEditText etUserName;
	/**
	 * Set only by the field's change listener and read in onPrepareOptionsMenu.
	 */
	private boolean actionEnable = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_username);
		initViews();
		setTitle("修改用户名");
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
		etUserName = (LimitEditText) findViewById(R.id.et_user_name);
		etUserName.setLimitMaxLength(Constants.MAX_USER_NAME);
		if (LoginManager.isLogin() && LoginManager.getUser() != null) {
			// The prefill happens before the listener is attached, so it does not enable save. The
			// user must edit the name first.
			etUserName.setText(LoginManager.getUser().getUsername());
		}
		etUserName.setMyTextChangedListener(new LimitEditText.MyTextChangedListener() {

			@Override
			public void remaindLength(int remaindLength) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only text counts as empty and disables save.
				if (StringUtils.isEmptyOrNull(etUserName.getText().toString()
						.trim())) {
					actionEnable = false;
				} else {
					actionEnable = true;
				}
				invalidateOptionsMenu();

			}
		});
	}

	/**
	 * Does nothing when validation fails or no user is logged in. The trimmed name is what gets
	 * sent.
	 */
	public void submit() {
		if (validateInput()) {
			if (LoginManager.isLogin() && LoginManager.getUser() != null) {
				RequestParams params = new RequestParams();
				params.put("username", etUserName.getText().toString().trim());

				String url = ApiBuilderNew.setApiNameUser(LoginManager.getUser()
						.get_id());
				Log.v("=====submit", "修改用户名" );
				FHttpClient.put(this, url, params, new BaseResponseHandler() {
					@Override
					public void onSuccess(String result) {
						// The new name is written onto the User object returned by
						// LoginManager.getUser.
						if (LoginManager.getUser() != null) {
							LoginManager.getUser().setUsername(
									etUserName.getText().toString().trim());
						}
						ToastUtils.show(getApplicationContext(), "修改成功");
						finish();
					}
				});

			}
		}
	}

	/**
	 * Blank input returns false with no toast. Any space in the untrimmed text shows a toast. So
	 * "a b" is rejected, and so is " ab", even though its trimmed value has no space.
	 */
	public boolean validateInput() {
		boolean valid = false;
		if (etUserName.getText().toString().trim().length() != 0) {
			if (etUserName.getText().toString().indexOf(" ") != -1) {
				ToastUtils.show(this,
						getString(R.string.user_name_has_Blank));
			} else {
				valid = true;
			}
		}
		return valid;
	}

}
