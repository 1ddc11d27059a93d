/*
 * Screen for writing a comment. It attaches a CommentPresenter and shows a right-hand submit
 * action that starts disabled. Submit taps go to a SubmitClickListener, and the presenter gets a
 * CommentInputListener.
 */
package com.telronix.android;

import com.telronix.android.c.BaseActivity;
import com.telronix.android.i.CommentPresenter;

public class WriteComment extends BaseActivity {

	CommentPresenter presenter;
	@Override
	protected void initView() {
		super.initView();
		presenter = new CommentPresenter();
		setTitleText(R.string.comment_add_title);
		attachPresenter( presenter);
		setRightText(R.string.comment_add_subimt);
		setRightEnabled(false);
		
		getRightView().setOnClickListener(new SubmitClickListener(this));
		presenter.setListener(new CommentInputListener(this));
	}


	}
