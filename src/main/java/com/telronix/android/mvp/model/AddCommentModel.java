/*
 * Reads the current user's existing comment on a voice and posts a new rated comment, both through
 * the shared HTTP client. Both methods return before the server answers. Results and loading state
 * reach the passed AddCommentUi only from the asynchronous response callbacks.
 */
package com.telronix.android.mvp.model;

import android.util.Log;

import com.telronix.android.entity.Comment;
import com.telronix.android.mvp.ui.AddCommentUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.loopj.android.http.RequestParams;

public class AddCommentModel {
	public void getComment(String voiceid, final AddCommentUi ui) {

		String url = ApiBuilderNew.getApiComments();
		RequestParams params = new RequestParams();
		// user_id is sent only when someone is logged in, so an anonymous request carries just
		// voice_id.
		if (LoginManager.getUser() != null)
			params.put("user_id", LoginManager.getUser().get_id());
		params.put("voice_id", voiceid);
		Log.v("=====getComment", " 获取某个人针对某个voice的评论");
		FHttpClient.get(url, params, new JsonResponseHandler<Comment>(
				Comment.class) {
			@Override
			public void onSuccess(Comment result) {
				// A null parse result makes no UI call, so no comment is shown.
				if (null != result) {
					ui.showComment(result);
				}
			}
		});
	}

	public void postComment(String voice_id, String content, int score,
			final AddCommentUi ui) {
		String url = ApiBuilderNew.getApiComment();
		RequestParams params = new RequestParams();
		params.put("voice_id", voice_id);
		params.put("score", score);
		params.put("content", content);
		Log.v("=====postComment", " 添加评论");
		FHttpClient.post(url, params, new BaseResponseHandler() {

			@Override
			public void onSuccess(String result) {

			}

			@Override
			public void onStart() {
				ui.setLoading(true);
			}

			@Override
			public void onFinish() {
				ui.setLoading(false);
			}

		});
	}

}
