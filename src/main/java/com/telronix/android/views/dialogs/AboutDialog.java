/*
 * Builds an about dialog that shows the app version prefixed with V, so 1.2.0 becomes V1.2.0.
 * Tapping the contact text starts an email to a fixed contact address.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.beldania.common.utils.AppUtils;
import com.beldania.common.utils.IntentUtils;

public class AboutDialog extends BaseDialog {
	public AboutDialog(final Activity context) {
		dialog = new FishDialog(context);
		// Inflated with no parent, then handed to FishDialog through addView.
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_about, null);
		TextView tvVersion=(TextView)view.findViewById(R.id.tv_version);
		tvVersion.setText("V"+AppUtils.getVersionName(context));
		TextView tvContact=(TextView)view.findViewById(R.id.tv_contact);
		tvContact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The last two arguments are an empty string and the about_contact text.
				IntentUtils.sendEmail(context, new String[]{"contact@company.example"}, "", context.getString(R.string.about_contact));
			}
		});
		dialog.addView(view);
	}
}
