/*
 * Lets a signed-in user change their password. Edits to either field run afterTextChanged, which
 * turns on the single submit menu item once both trimmed entries have at least six characters.
 * While the new password has text, it also shows a reveal button that works only while held down.
 * Choosing the item runs attachPresenter: it validates through registerExitReceiver, shows a
 * progress dialog, and sends the old password, the new password and the username to a URL built
 * from the current user's id. A 200 reply closes the activity, any other outcome keeps it open,
 * and both paths dismiss the dialog.
 */
package com.telronix.android.act;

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
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.util.ApiUrls;
import com.telronix.android.util.NetworkUtil;
import com.telronix.android.util.dialog.ConfirmDialogs;
import com.telronix.android.util.http.HttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ModifyPasswordActivity extends BaseActivity implements TextWatcher{

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private ImageView togglePasswordButton;
	/**
	 * Read by onPrepareOptionsMenu to enable item 1. It is written only in afterTextChanged, so it
	 * stays false until the user types.
	 */
	private boolean canSubmit = false;
	/**
	 * Created on the first submit that passes validation and reused after that. Both response
	 * handlers dismiss it.
	 */
	Dialog progressDialog;
	
	/**
	 * Does nothing while the new password is empty. Otherwise it places the cursor after the last
	 * character, then switches the input type and the eye icon together so the icon matches the
	 * state. Only the new-password field is affected; the old one is never revealed.
	 */
	private void togglePasswordVisible(boolean visible) {
		if (!TextUtils.isEmpty(newPasswordEdit.getText().toString())) {
			newPasswordEdit.setSelection(newPasswordEdit.getText().length());
			if (visible) {
				newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				togglePasswordButton.setImageResource(R.drawable.ic_login_eyes_open);
			} else {
				newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				togglePasswordButton.setImageResource(R.drawable.ic_login_eyes_close);
			}
		}
	}
	
	private void initPresenter() {
		oldPasswordEdit=(EditText) findViewById(R.id.change_password_old_input);
		newPasswordEdit=(EditText) findViewById(R.id.change_password_new_input);
		oldPasswordEdit.addTextChangedListener(this);
		newPasswordEdit.addTextChangedListener(this);
		togglePasswordButton = (ImageView) findViewById(R.id.login_password_toggle);
		// Starts hidden. afterTextChanged shows it once the new password has non-blank text.
		togglePasswordButton.setVisibility(View.GONE);
		// The password is shown only while the toggle is held down
		togglePasswordButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the whole gesture, so this listener keeps getting the
				// MOVE and the final UP or CANCEL for the same press.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					togglePasswordVisible(true);
					break;
				// MOVE keeps the current state; every other action masks the password again.
				case MotionEvent.ACTION_MOVE:
					break;
				default:
					togglePasswordVisible(false);
					break;
				}
				return true;
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		initPresenter();
		setTitle(R.string.menu_setting_alert_pass);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 1, 1, R.string.menu_setting_submit)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Relies on the id 1 given in onCreateOptionsMenu. invalidateOptionsMenu in
		// afterTextChanged brings the code back here, so the enabled state and icon follow
		// canSubmit.
		menu.findItem(1).setEnabled(canSubmit);
		if (canSubmit) {
			menu.findItem(1).setIcon(R.drawable.ic_action_save_canuse);
		} else {
			menu.findItem(1).setIcon(R.drawable.ic_action_save_unuse);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Returns true only when both fields are non-empty, com.beldania.common.b.k.d returns false
	 * for the trimmed new password, and the untrimmed new password has no space. Empty fields fail
	 * without a message; the other two rejections pass a message to com.beldania.common.b.j.a.
	 * Example: " abcdef" trims to six characters, so the menu item is enabled, but once past the d
	 * check its leading space is found at index 0 and it is rejected.
	 */
	private boolean registerExitReceiver() {
		boolean isOK=false;
		
		if (oldPasswordEdit.getText().toString().length()==0
				||newPasswordEdit.getText().toString().length()==0) {
			isOK=false;
		}else if (com.beldania.common.b.k.d(newPasswordEdit.getText().toString().trim())) {
			com.beldania.common.b.j.a(getApplicationContext(), "密码只允许英文、数字和特殊符号");
		}else if (newPasswordEdit.getText().toString().indexOf(" ") != -1) {
			com.beldania.common.b.j.a(getApplicationContext(), getString(R.string.toast_null_space));
		}else {
			isOK=true;
		}
		return isOK;
	}
	
	private void attachPresenter() {
		if (registerExitReceiver()) {
			if (progressDialog==null) {
				progressDialog= ConfirmDialogs.createProgressDialog(this);
			}
			progressDialog.show();
			RequestParams params=new RequestParams();
			
			// Both values are trimmed before sending, so what is sent can differ from the checked
			// text.
			params.put("old_password", oldPasswordEdit.getText().toString().trim());
			params.put("new_password", newPasswordEdit.getText().toString().trim());
			
			if (NetworkUtil.getUser() !=null) {
				params.put("username", NetworkUtil.getUser().getUsername());
			}
			// With no current user, the dialog that was just shown is dismissed and no request is
			// made.
			if (NetworkUtil.getUser() == null) {
				progressDialog.dismiss();
				return;
			}
			String url=ApiUrls.getModifyPasswordUrl(NetworkUtil.getUser().get_id());
			Log.v("=====submit", "修改密码用户名");
			HttpClient.submit(getApplicationContext(), url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] bs) {
					// The try/finally makes sure the dialog is dismissed even if building the
					// message throws.
					try {
						// Only status 200 counts as success; any other status delivered to
						// onSuccess shows the failure message and keeps the screen open.
						if (statusCode == 200) {
							com.beldania.common.b.j.a(ModifyPasswordActivity.this, getString(R.string.toast_modify_success));
							ModifyPasswordActivity.this.finish();
						} else {
							com.beldania.common.b.j.a(ModifyPasswordActivity.this, getString(R.string.toast_modify_fail));
						}
					} finally{
						if (progressDialog!=null) {
							progressDialog.dismiss();
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					try {
						com.beldania.common.b.j.a(ModifyPasswordActivity.this, getString(R.string.toast_modify_fail));
					}finally{
						if (progressDialog!=null) {
							progressDialog.dismiss();
						}
					}
				}});
		}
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
		// Both trimmed fields need at least 6 characters. For example, old "12345" with new
		// "abcdef" keeps submit disabled.
		if (newPasswordEdit.getText().toString().trim().length() >= 6
				&&oldPasswordEdit.getText().toString().trim().length() >= 6) {
			canSubmit = true;
		} else {
			canSubmit = false;
		}
		// Forces onPrepareOptionsMenu to re-read canSubmit.
		invalidateOptionsMenu();
		
		// A new password of only spaces, such as "   ", trims to length 0 and keeps the reveal
		// button hidden.
		if (newPasswordEdit.getText().toString().trim().length() > 0) {
			togglePasswordButton.setVisibility(View.VISIBLE);
		} else {
			togglePasswordButton.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			// Falls through to super, so this method does not mark the selection as consumed
			// itself.
			attachPresenter();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
