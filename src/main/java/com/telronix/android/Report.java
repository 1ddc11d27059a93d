/*
 * Shows ReportFragment under the report title with a submit button on the right that starts
 * disabled; ReportSubmitClickListener handles its taps and ReportFinishListener receives the
 * fragment's finish event.
 */
package com.telronix.android;

import com.telronix.android.c.BaseActivity;
import com.telronix.android.i.ReportFragment;

public class Report extends BaseActivity {
	
	ReportFragment content;
	
	@Override
	protected void setupViews() {
		super.setupViews();
		content = new ReportFragment();
		setActionTitle(R.string.report_title);
		setContentFragment(content);
		setRightButtonText(R.string.comment_add_subimt);
		setRightButtonEnabled(false);
		getRightButton().setOnClickListener(new ReportSubmitClickListener(this));
		
		content.setOnReportFinishListener(new ReportFinishListener(this));
	}
}
