/*
 * View contract for a feedback form: enables submission, hides loading and reports when done.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.mvp.ui.callback.FeedbackUiCallback;

public interface FeedbackUi extends BaseUi<FeedbackUiCallback> {

	void setEnableSubmit(boolean value);

	void hideLoading();

	void onFinished();
}
