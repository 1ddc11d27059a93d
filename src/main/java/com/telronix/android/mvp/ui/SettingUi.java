/*
 * View contract for settings: cache size, push and audio switches, version and update prompt, and
 * logout and dev mode visibility.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.mvp.ui.callback.SettingUiCallback;

public interface SettingUi extends BaseUi<SettingUiCallback> {

	void enableUpdate(boolean enable);

	void setCacheSize(String size);

	void setStatusOfPush(boolean pushState);

	void setStatusOfAudiModel(boolean audioState);

	void setVersionName(String versionName);

	void showUpdate(boolean needUpdate, String url, String versionName, boolean forceUpdate);

	/**
	 * Visibility setters take an int flag.
	 */
	void setLogoutVisibility(int visibility);

	void setDevModelVisibility(int visibility);

}
