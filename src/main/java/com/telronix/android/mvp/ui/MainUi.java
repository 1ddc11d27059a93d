/*
 * View contract for the main screen: shows an update prompt with URL, version name and force flag,
 * or an intro.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.mvp.ui.callback.MainUiCallback;

public interface MainUi extends BaseUi<MainUiCallback> {

	void showUpdate(String url, String versionName, boolean mustUpdate);

	void showIntro();
}
