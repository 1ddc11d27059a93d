/*
 * Sends like and unlike requests for a comment through FHttpClient. A like is a PUT with
 * comment_id in the body, and an unlike is a DELETE with comment_id appended to the query string.
 */
package com.telronix.android.common.async;

import android.util.Log;

import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.loopj.android.http.RequestParams;

public class CommentUtils {

	public void like(String commentId) {
		String url = ApiBuilderNew.getApiCommentPraiseAdd();
		RequestParams params = new RequestParams();
		params.put("comment_id", commentId);
		Log.i("CommentUtils", "commentId：" + commentId);
		Log.v("=====like", "赞某一个评论");
		FHttpClient.put(url, params, new BaseResponseHandler() {

			@Override
			public void onSuccess(String result) {
				Log.i("CommentUtils", "like success");
			}
		});

	}
	
	public void unlike(String commentId) {
		String url = ApiBuilderNew.getApiCommentPraiseDelete();
		RequestParams params = new RequestParams();
		params.put("comment_id", commentId);
		// Joins with & when the URL already has a query and with ? otherwise, e.g. x?a=1 becomes
		// x?a=1&comment_id=5.
		url = url + (url.contains("?") ? "&" : "?");
		url = url + params.toString().trim();
		Log.v("=====unlike", " 对某一个评论取消赞"+url);
		FHttpClient.delete(url, null);
	}
	
	

}
