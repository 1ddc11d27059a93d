/*
 * Screen listing comments through a CommentFragment, with a right-hand image button whose clicks
 * go to a CommentClickListener. On each resume it either passes the comment stored in AppState to
 * the fragment or, when only a detail is stored, puts the comment count in the title, sets the
 * button's visibility and switches the fragment to mode 1.
 */
package com.telronix.android;

import android.view.View;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.utils.AppState;
import com.telronix.android.fragment.CommentFragment;

public class Comment extends BaseActivity {

	CommentFragment commentFragment;

	@Override
	protected void initViews() {
		super.initViews();

		commentFragment = new CommentFragment();
		setContentFragment(commentFragment);
		setRightImage(R.drawable.btn_nav_review);
		getRightImageButton().setOnClickListener(new CommentClickListener(this));
		commentFragment.setListener(new CommentChangeListener(this));
		commentFragment.setListener(new CommentCallback(this));
	}

	/**
	 * Shows the button only for a detail that is not the user's own, has status "1", and has
	 * bought or isfree equal to 1. For example, another user's item with status "1", bought 0 and
	 * isfree 1 shows it, while the user's own item hides it whatever the other values are.
	 */
	public void updateCommentVisibility() {

		if (!AppState.current().detail().getIsMine()
				&& AppState.current().detail().getStatus()
						.equals("1")) {
			if (AppState.current().detail().getBought() == 1
					|| AppState.current().detail().getIsfree() == 1) {
				setRightImageVisibility(View.VISIBLE);
			} else {
				setRightImageVisibility(View.GONE);
			}
		} else {
			setRightImageVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A stored comment takes priority; when both comment and detail are null nothing changes.
		if (AppState.current().comment() != null) {
			commentFragment.setComment(AppState.current().comment());
		} else {

			if (AppState.current().detail() != null) {
				// comment_title is used as a format pattern filled with getComment_total().
				setTitleText(String.format(getString(R.string.comment_title),
						AppState.current().detail().getComment_total()));
				updateCommentVisibility();
				commentFragment.setMode(1);
			}
		}
	}
}
