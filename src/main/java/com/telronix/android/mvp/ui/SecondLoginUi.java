/*
 * View contract for a login screen that can show a forgotten password option.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.mvp.ui.callback.SeconLoginCallback;

public interface SecondLoginUi extends BaseUi<SeconLoginCallback> {

	void showForgetPassword();


}
