/*
 * Lets a signed-in user rename their account. attachPresenter binds a LimitEditText capped at
 * AppConfig.USERNAME_MAX_LENGTH, prefills it with the current username, and enables the submit
 * menu item whenever the trimmed text is non-empty. Choosing the item runs submitUserName, which
 * validates through initPresenter and posts the trimmed name to a URL built from the user's id.
 * The reply only yields a success or failure message; the screen stays open either way.
 */
package com.telronix.android.act;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.config.AppConfig;
import com.telronix.android.util.ApiUrls;
import com.telronix.android.util.NetworkUtil;
import com.telronix.android.util.http.HttpClient;
import com.telronix.android.views.LimitEditText;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ModifyUserNameActivity extends BaseActivity{

	LimitEditText usernameEdit;
	/**
	 * Stays false after the prefill, because setText runs before the change listener is attached.
	 * Submit is enabled only after the user edits the field.
	 */
	boolean canSubmit = false;
	
	private void attachPresenter() {
		usernameEdit=(LimitEditText) findViewById(R.id.modify_username_edit);
		usernameEdit.setLimitMaxLength(AppConfig.USERNAME_MAX_LENGTH);
		if (NetworkUtil.isLogin() && NetworkUtil.getUser() != null) {
			usernameEdit.setText(NetworkUtil.getUser().getUsername());
		}
		
		// Each edit recomputes canSubmit and refreshes the menu through onPrepareOptionsMenu.
		usernameEdit.setMyTextChangedListener(new LimitEditText.MyTextChangedListener() {
			
			@Override
			public void onChanged(CharSequence s, int start, int before, int count) {
				if (usernameEdit.getText().toString().trim().length() > 0) {
					canSubmit = true;
				} else {
					canSubmit = false;
				}
				invalidateOptionsMenu();
			}
		});
	}
	
	/**
	 * Does nothing when validation fails or when no logged-in user is present. No progress dialog
	 * is shown while the request runs.
	 */
	public void submitUserName() {
		if (initPresenter()) {
			if (NetworkUtil.isLogin() && NetworkUtil.getUser() != null) {
				RequestParams params=new RequestParams();
				params.put("username", usernameEdit.getText().toString().trim());
				String url=ApiUrls.getModifyUsernameUrl(NetworkUtil.getUser().get_id());
				Log.v("=====submit", "修改用户名");
				HttpClient.submit(ModifyUserNameActivity.this, url, params, new AsyncHttpResponseHandler(){

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Only status 200 counts as success; other statuses delivered here show
						// the failure message.
						if (statusCode==200) {
							com.beldania.common.b.j.a(ModifyUserNameActivity.this, getString(R.string.toast_modify_name_success));
						}else {
							com.beldania.common.b.j.a(ModifyUserNameActivity.this, getString(R.string.toast_modify_name_fail));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						com.beldania.common.b.j.a(ModifyUserNameActivity.this, getString(R.string.toast_modify_name_fail));
					}
				});
			}
		}
	}
	
	/**
	 * Returns false without a message for blank text. It returns false with a message when the
	 * untrimmed text contains a space, for example "Tom Lee" or " Tom", even though the leading
	 * space would be trimmed before sending. Otherwise it returns true.
	 */
	public boolean initPresenter() {
		boolean isOK=false;
		if (usernameEdit.getText().toString().trim().length()!=0) {
			if (usernameEdit.getText().toString().indexOf(" ") != -1) {
				com.beldania.common.b.j.a(ModifyUserNameActivity.this, getString(R.string.toast_username_null_space));
			}else {
				isOK=true;
			}
		}
		return isOK;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_username);
		attachPresenter();
		setTitle("修改用户名");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 1, 1, R.string.menu_setting_submit)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(1).setEnabled(canSubmit);
		if (canSubmit) {
			menu.findItem(1).setIcon(R.drawable.ic_action_save_canuse);
		} else {
			menu.findItem(1).setIcon(R.drawable.ic_action_save_unuse);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			submitUserName();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
