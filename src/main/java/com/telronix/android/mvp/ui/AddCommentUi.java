/*
 * View contract for a comment screen that shows a Comment and a loading flag, paired with
 * AddCommentUiCallback.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.entity.Comment;
import com.telronix.android.mvp.ui.callback.AddCommentUiCallback;

public interface AddCommentUi extends BaseUi<AddCommentUiCallback> {

	void showComment(Comment comment);

	void setLoading(boolean value);
}
