/*
 * Builds a non-cancelable intro dialog whose text is format_free_intro filled with a point count
 * divided by 60; its start button closes it.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.constant.AppCache;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;

/**
 * 免费功能预告
 */
public class FreeIntroDialog extends BaseDialog {

	private TextView tvIntro;
	private TextView tvStart;

	public FreeIntroDialog(Activity context) {
		dialog = new FishDialog(context);
		// A transparent background drawable replaces the dialog's default.
		dialog.setBackground(R.drawable.transparent_bg);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_l_free_intro, null);
		tvIntro = (TextView) view.findViewById(R.id.tv_free_intro);
		// 600 is used when AppCache has no startup data, giving 600 / 60 = 10. The division is
		// integer, so a startup value of 90 shows 1.
		int nExtra_point = 600;
		if (AppCache.hasStartup()) {
			nExtra_point = AppCache.getStartups().extra_point;
		}
		tvIntro.setText(String.format(context.getString(R.string.format_free_intro),nExtra_point/60));
		tvStart = (TextView) view.findViewById(R.id.tv_btn_start);
		tvStart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.addView(view);
		dialog.setCancelable(false);
	}
}
