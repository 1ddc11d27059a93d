/*
 * Shows a fixed "no network" notice by reusing the dialog_l_free_intro layout and overwriting its
 * title, body and button texts. The dialog cannot be cancelled, so the one button is the only way
 * to close it. The button dismisses it and then calls the listener's onDismiss, and show() calls
 * onShow after the base show.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.listener.OnDialogListener;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;

public class NetworkDialog extends BaseDialog{
	private TextView tvFreeTitle;
	private TextView tvIntro;
	private TextView tvStart;
	/**
	 * May stay null; every use checks it first.
	 */
	private OnDialogListener onDialogListener;
	
	@Override
	public void setOnDialogListener(OnDialogListener onDialogListener) {
		this.onDialogListener = onDialogListener;
	}

	public NetworkDialog(Activity context) {
		dialog = new FishDialog(context);
		dialog.setBackground(R.drawable.transparent_bg);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_l_free_intro, null);
		
		tvFreeTitle = (TextView) view.findViewById(R.id.tv_free_title);
		tvFreeTitle.setText(R.string.error_without_network);
		
		tvIntro = (TextView) view.findViewById(R.id.tv_free_intro);
		tvIntro.setText("请检查手机网络设置");
		
		tvStart= (TextView) view.findViewById(R.id.tv_btn_start);
		tvStart.setText(R.string.sure);
		
		tvStart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses before the callback, so the listener sees the dialog already closing.
				dialog.dismiss();
				
				if (onDialogListener != null) {
					onDialogListener.onDismiss();
				}
			}
		});
		dialog.addView(view);
		// Back or an outside tap cannot close it, which leaves the button as the only exit.
		dialog.setCancelable(false);
	}
	
	@Override
	public void show() {
		super.show();
		
		if (onDialogListener != null) {
			onDialogListener.onShow();
		}
	}
}
