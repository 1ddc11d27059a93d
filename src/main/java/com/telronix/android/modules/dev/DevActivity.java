/*
 * Lets the user choose which backend host ApiBuilderNew targets: a preset picked from a dialog, or
 * a custom host typed by hand. Each choice is stored as a model string under the HOSTNAME key of
 * the FISH_SAYING preferences, and a typed host is also kept under CUSTOMHOSTNAME. On start,
 * initModelName reads the model back to label both text views. Any switch logs the user out
 * through LoginManager and asks for a new login.
 */
package com.telronix.android.modules.dev;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.constant.Constants;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.HostNameManager;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.beldania.common.utils.PreferencesUtils;
import com.beldania.common.utils.StringUtils;
import com.beldania.common.utils.ToastUtils;

public class DevActivity extends BaseActivity {

	private TextView tvSetHostname;
	private Button btnChangeButton;
	private EditText editHost;
	private FishDialog hostNameDialog;
	private TextView tvCurrentHostName;
	private Context mContext;
	private TextView tvAlias;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dev);
		mContext = this;
		// initViews must run first because initModelName writes to the views it looks up.
		// initViews also runs showHostNameTitle, and every branch of initModelName then overwrites
		// tvCurrentHostName.
		initViews();
		setTitle(R.string.set_dev_model);
		initModelName();
	}

	/**
	 * Maps the stored model string to the label for both views; for example "test2" sets the label
	 * numbered 2 on each. The "custom" model relabels only tvCurrentHostName, with the stored
	 * host, and pushes that host back into ApiBuilderNew so it survives a restart. Any
	 * unrecognized value gets the dev label.
	 */
	private void initModelName() {
		String model = PreferencesUtils.getString(this, "FISH_SAYING",
				"HOSTNAME");
		if (model.equals("release")) {
			tvSetHostname.setText("正式环境");
			tvCurrentHostName.setText("正式环境");
		} else if (model.equals("test1")) {
			tvSetHostname.setText("测试环境1");
			tvCurrentHostName.setText("测试环境1");
		} else if (model.equals("test2")) {
			tvSetHostname.setText("测试环境2");
			tvCurrentHostName.setText("测试环境2");
		} else if (model.equals("test3")) {
			tvSetHostname.setText("测试环境3");
			tvCurrentHostName.setText("测试环境3");
		} else if (model.equals("test4")) {
			tvSetHostname.setText("测试环境4");
			tvCurrentHostName.setText("测试环境4");
		} else if (model.equals("dev")) {
			tvSetHostname.setText("开发环境");
			tvCurrentHostName.setText("开发环境");
		} else if (model.equals("custom")) {
			String custom = PreferencesUtils.getString(this, "FISH_SAYING",
					"CUSTOMHOSTNAME");
			tvCurrentHostName.setText(custom);
			ApiBuilderNew.setCustom(custom);
		} else {
			tvSetHostname.setText("开发环境");
			tvCurrentHostName.setText("开发环境");
		}
	}

	private void initViews() {
		tvAlias = (TextView) findViewById(R.id.tv_alias);
		tvAlias.setText(Constants.ALIAS);
		editHost = (EditText) findViewById(R.id.edit_host);
		btnChangeButton = (Button) findViewById(R.id.btn_change_host);
		tvCurrentHostName = (TextView) findViewById(R.id.tv_current_hostname);
		tvSetHostname = (TextView) findViewById(R.id.tv_set_hostname);
		tvSetHostname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showHostsDialog();
			}
		});

		btnChangeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed, so a field holding only spaces counts as empty and only shows
				// a toast.
				if (TextUtils.isEmpty(editHost.getText().toString().trim())) {
					ToastUtils.show(mContext, "输入一个host可以吗?BBBBBB");
				} else {
					String hostname = editHost.getText().toString().trim();
					// Switches ApiBuilderNew to the custom model and host, then persists both so
					// initModelName restores them on the next start.
					ApiBuilderNew.setHostModel("custom");
					ApiBuilderNew.setCustom(hostname);

					PreferencesUtils.putString(getApplicationContext(),
							"FISH_SAYING", "HOSTNAME", "custom");
					PreferencesUtils.putString(getApplicationContext(),
							"FISH_SAYING", "CUSTOMHOSTNAME", hostname);
					tvCurrentHostName.setText(hostname);
					// Every host change ends the current login, and the toast then prompts the
					// user to sign in again.
					LoginManager.logOut(getApplication());
						ToastUtils.show(getApplicationContext(), "请重新登录");
				}

			}
		});

		showHostNameTitle();
	}

	private void showHostsDialog() {
		// The dialog and its item list are built once and reused on later clicks, so titles is
		// read from HostNameManager only on the first open.
		if (hostNameDialog == null) {
			hostNameDialog = new FishDialog(this);
			final String[] titles = HostNameManager
					.getHostNameTitles(getApplicationContext());
			hostNameDialog.setItems(titles, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int i, long l) {
					// Indices 0 to 5 map in order to release, test1 to test4 and dev, and any
					// other index falls back to release. Each branch switches ApiBuilderNew,
					// persists the same string and relabels tvSetHostname.
					if (i == 0) {
						ApiBuilderNew.setHostModel("release");
						PreferencesUtils.putString(getApplicationContext(),
								"FISH_SAYING", "HOSTNAME", "release");
						tvSetHostname.setText("正式环境");
					} else if (i == 1) {
						ApiBuilderNew.setHostModel("test1");
						PreferencesUtils.putString(getApplicationContext(),
								"FISH_SAYING", "HOSTNAME", "test1");
						tvSetHostname.setText("测试环境1");
					} else if (i == 2) {
						ApiBuilderNew.setHostModel("test2");
						PreferencesUtils.putString(getApplicationContext(),
								"FISH_SAYING", "HOSTNAME", "test2");
						tvSetHostname.setText("测试环境2");
					} else if (i == 3) {
						ApiBuilderNew.setHostModel("test3");
						PreferencesUtils.putString(getApplicationContext(),
								"FISH_SAYING", "HOSTNAME", "test3");
						tvSetHostname.setText("测试环境3");
					} else if (i == 4) {
						ApiBuilderNew.setHostModel("test4");
						PreferencesUtils.putString(getApplicationContext(),
								"FISH_SAYING", "HOSTNAME", "test4");
						tvSetHostname.setText("测试环境4");
					} else if (i == 5) {
						ApiBuilderNew.setHostModel("dev");
						PreferencesUtils.putString(getApplicationContext(),
								"FISH_SAYING", "HOSTNAME", "dev");
						tvSetHostname.setText("开发环境");
					} else {
						ApiBuilderNew.setHostModel("release");
						PreferencesUtils.putString(getApplicationContext(),
								"FISH_SAYING", "HOSTNAME", "release");
						tvSetHostname.setText("正式环境");
					}
					// tvCurrentHostName takes the dialog's own title for the tapped row, not the
					// fixed label set in the branch above.
					tvCurrentHostName.setText(titles[i]);
					LoginManager.logOut(getApplication());
					ToastUtils.show(getApplicationContext(), "请重新登录");
				}
			});
		}
		hostNameDialog.show();
	}

	/**
	 * Shows the title HostNameManager reports for the current host; a null or empty title leaves
	 * the view as it is.
	 */
	private void showHostNameTitle() {
		String title = HostNameManager.getHostNameTitle(getApplicationContext());
		if (!StringUtils.isEmptyOrNull(title)) {
			tvCurrentHostName.setText(title);
		}
	}
}
