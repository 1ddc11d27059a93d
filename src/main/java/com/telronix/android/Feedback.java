/*
 * Screen for sending feedback: a FeedbackFragment holds the form, and the submit text button
 * starts disabled, with clicks going to SubmitClickListener and fragment events to
 * FeedbackListener.
 */
package com.telronix.android;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.FeedbackFragment;

public class Feedback extends BaseActivity {

	FeedbackFragment feedbackFragment;

	@Override
	protected void initViews() {
		super.initViews();
		feedbackFragment = new FeedbackFragment();
		setTitleRes(R.string.feedback_title);
		setContentFragment(feedbackFragment);
		setRightText(R.string.comment_add_subimt);
		setRightTextEnabled(false);
		getRightTextButton().setOnClickListener(new SubmitClickListener(this));

		feedbackFragment.setListener(new FeedbackListener(this));
	}
}
