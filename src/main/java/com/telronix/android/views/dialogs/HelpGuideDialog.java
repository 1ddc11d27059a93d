/*
 * Shows a help dialog with a title, a description and optional phone and link rows. The
 * constructor inflates the layout, wires the row taps, and hands the text to SetViews, which hides
 * any row whose value is null or empty. Tapping the phone row calls the stored number, and tapping
 * the link row opens the stored link by scheme; both then dismiss the dialog and notify the
 * OnPayListener.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.beldania.common.utils.StringUtils;

public class HelpGuideDialog extends BaseDialog {

	private OnPayListener onPayListener;

	View view;
	TextView mtitle;
	TextView mdes;
	RelativeLayout mtellayou;
	TextView mtel;
	RelativeLayout mlinklayout;
	TextView mlink;
	private Context context;
	private Activity mactivity;
	/**
	 * Filled only by SetViews when a non-empty phone number is given; the phone row is hidden
	 * otherwise, so a tap can't reach an empty number.
	 */
	private String mtels = "";
	private String mlinks = "";

	public HelpGuideDialog(Activity activity, String title, String des,
			String tel, String lik, OnPayListener listener) {
		onPayListener = listener;
		context = activity.getApplicationContext();
		mactivity = activity;
		dialog = new FishDialog(activity);
		// The listener is called with no null check here and in both row taps, so a non-null
		// OnPayListener is required.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				onPayListener.onDismiss();
			}
		});

		view = LayoutInflater.from(activity).inflate(R.layout.dialog_guide_help, null);
		mtitle = (TextView) view.findViewById(R.id.guide_help_title);
		mdes = (TextView) view.findViewById(R.id.guide_help_des);
		mtellayou = (RelativeLayout) view
				.findViewById(R.id.guide_help_tel_layout);
		mtel = (TextView) view.findViewById(R.id.guide_help_tel_text);
		mlinklayout = (RelativeLayout) view
				.findViewById(R.id.guide_help_link_layout);
		mlink = (TextView) view.findViewById(R.id.guide_help_lik_text);
		mtellayou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, which on
				// Android needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + mtels));
				mactivity.startActivity(intent);
				dialog.dismiss();
				onPayListener.onDismiss();

			}
		});
		mlinklayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty or null link leaves the tap with no effect, and the dialog stays open.
				if (!StringUtils.isEmptyOrNull(mlinks)) {
					SkipUtils.skipByScheme(context, mlinks);
					dialog.dismiss();
					onPayListener.onDismiss();
				}
			}
		});

		dialog.addView1(view);
		dialog.setCancelable(true);
		SetViews(title, des, tel, lik);
	}

	/**
	 * Null title or description leaves the text already shown; empty or null phone or link hides
	 * that row but keeps any value stored by an earlier call.
	 */
	public void SetViews(String title, String des, String tel, String lik) {
		if (title != null) {
			mtitle.setText(title);
		}
		if (des != null) {
			mdes.setText(des);
		}
		if (tel != null && tel.length() != 0) {
			mtellayou.setVisibility(View.VISIBLE);
			mtel.setText(tel);
			mtels = tel;
		} else {
			mtellayou.setVisibility(View.GONE);
		}
		if (lik != null && lik.length() != 0) {
			mlinklayout.setVisibility(View.VISIBLE);
			mlink.setText(lik);
			mlinks = lik;
		} else {
			mlinklayout.setVisibility(View.GONE);
		}

	}

	public interface OnPayListener {
		void onDismiss();
	}

}
