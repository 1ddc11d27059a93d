/*
 * View contract for password reset, told of success or given an error message on failure.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.mvp.ui.callback.ResetPasswordUiCallback;

public interface ResetPasswordUi extends BaseUi<ResetPasswordUiCallback> {

	void resetSuccess();

	void resetFailure(String errMsg);
}
