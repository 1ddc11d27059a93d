/*
 * Presenter for the feedback screen. chkEnableSubmit turns the submit control on only for
 * non-empty text. submit builds and posts the feedback request here, without a model class. On
 * success it shows a toast and finishes the screen; on failure it only hides the loading
 * indicator.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telronix.android.R;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.ui.FeedbackUi;
import com.telronix.android.mvp.ui.callback.FeedbackUiCallback;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.beldania.common.utils.StringUtils;
import com.beldania.common.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

public class FeedbackPresenter extends Presenter<FeedbackUi, FeedbackUiCallback> {

	public FeedbackPresenter(FeedbackUi ui) {
		super(ui);
	}

	@Override
	protected void populateUi(FeedbackUi feedbackUi) {

	}

	@Override
	protected FeedbackUiCallback createUiCallback(FeedbackUi feedbackUi) {
		return new FeedbackUiCallback() {

			@Override
			public void chkEnableSubmit(String content) {
				// TextUtils.isEmpty is true for both null and "", so either disables submit.
				// Whitespace such as " " has length 1 and still enables it.
				boolean enableSubmit = !TextUtils.isEmpty(content);
				feedbackUi.setEnableSubmit(enableSubmit);
			}

			@Override
			public void submit(Context context, String content, String contact) {
				submitFeedback(feedbackUi,context,content,contact);
			}
		};
	}

	/**
	 * user_id and user_name are added only when logged in with a cached user, and contact only
	 * when it is non-empty. Content is always sent and is not checked here.
	 */
	private void submitFeedback(final FeedbackUi ui,final Context context, String content,
			String contact) {
		final String url = ApiBuilderNew.getApiFeedback();
		RequestParams params = new RequestParams();
		
		if(LoginManager.isLogin()&&LoginManager.getUser()!=null){
			params.put("user_id", LoginManager.getUser().get_id());
			params.put("user_name", LoginManager.getUser().getUsername());
		}	
		
		if (!StringUtils.isEmptyOrNull(contact)) {
			params.put("contact", contact);
		}
		params.put("content", content);

		Log.v("=====submitFeedback", "  意见反馈");
		// context and ui are final so the anonymous handler can still use them when the response
		// arrives after this method returns.
		FHttpClient.post(context, url, params, new BaseResponseHandler() {

			@Override
			public void onSuccess(String result) {
				ToastUtils.show(context, R.string.feedback_submit_success);
				ui.onFinished();
			}

			@Override
			public void onFailure(String msg) {
				ui.hideLoading();
			}
		});
	}
}
