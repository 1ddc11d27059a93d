/*
 * Presenter for the add-comment screen. Its callback forwards comment loading and posting to
 * AddCommentModel with the voice id, but only while the user is logged in. enblePostComment
 * decides whether posting is allowed and shows a toast explaining why when it is not. The Context
 * from the constructor is kept for those toasts; populateUi does nothing.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.telronix.android.R;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.entity.Voice;
import com.telronix.android.mvp.model.AddCommentModel;
import com.telronix.android.mvp.ui.AddCommentUi;
import com.telronix.android.mvp.ui.callback.AddCommentUiCallback;
import com.telronix.android.utils.LoginManager;
import com.beldania.common.utils.StringUtils;
import com.beldania.common.utils.ToastUtils;

public class AddCommentPresenter extends
		Presenter<AddCommentUi, AddCommentUiCallback> {
	private Context mContext;
	AddCommentModel addCommentModel;

	public AddCommentPresenter(Context context, AddCommentUi ui) {
		super(ui);
		mContext = context;
		addCommentModel = new AddCommentModel();
	}

	@Override
	protected void populateUi(AddCommentUi addCommentUi) {

	}

	@Override
	protected AddCommentUiCallback createUiCallback(final AddCommentUi addCommentUi) {
		return new AddCommentUiCallback() {
			@Override
			public void getComment(Voice voice) {
				if (LoginManager.isLogin()) {
					addCommentModel.getComment(voice.getId(), addCommentUi);
				}
			}

			@Override
			public void postComment(Voice voice, String content, int score) {
				if (LoginManager.isLogin()) {
					addCommentModel.postComment(voice.getId(), content, score,
							addCommentUi);
				}
			}

			// Returns true only when the voice is non-null, bought, the user is logged in and
			// score is non-zero. Inside the bought branch the content check always passes, so
			// score 3 with empty content gives true, and score 0 shows the no-score toast. A null
			// voice or a logged-out user returns false with no toast. An unbought voice shows the
			// fixed toast.
			@Override
			public boolean enblePostComment(Voice voice, String content,
					int score) {
				boolean isOk = false;
				if (voice != null) {
					if (voice.isBought()) {
						if (LoginManager.isLogin()) {
							if (score != 0
									|| (score == 0 && !voice.isBought())) {
								if (!StringUtils.isEmptyOrNull(content)
										|| voice.isBought()) {
									isOk = true;
								} else {
									ToastUtils
											.show(mContext,
													mContext.getString(R.string.comment_without_content));
								}

							} else {
								ToastUtils
										.show(mContext,
												mContext.getString(R.string.comment_without_score));
							}
						}
					}else{
						ToastUtils.show(mContext, "没有听完就贸然评价，这样真的合适吗？");
					}
				}
				
				return isOk;
			}

		};
	}
}
