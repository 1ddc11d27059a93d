/*
 * Shows a full-width intro image in a FishDialog over a semi-transparent layer, and tapping the
 * image dismisses it. Cancel and dismiss events are passed on to onDialogListener when one is set.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telronix.android.R;
import com.telronix.android.constant.Constants;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;

public class IntroDialog extends BaseDialog {
	private RelativeLayout rlIntro;
	private Activity mAct;

	public IntroDialog(Activity context) {

		mAct = context;
		dialog = new FishDialog(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_intro,
				null);
		rlIntro = (RelativeLayout) view.findViewById(R.id.iv_intro);
		rlIntro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ViewGroup.LayoutParams layoutParams = rlIntro.getLayoutParams();
		layoutParams.width = Constants.WIDTH;
		// Keeps the image's aspect ratio using integer math, for example width 720 gives 720 *
		// 1350 / 984 = 987.
		layoutParams.height = layoutParams.width * 1350 / 984;
		rlIntro.setLayoutParams(layoutParams);

		dialog.addRootView(view);
		dialog.setLayerBackground(R.drawable.alpha_bg);
		dialog.ivLayer.setAlpha(0.9f);
		// With cancelable set to false, closing this dialog is left to the image tap.
		dialog.cancelable = false;
		
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialogInterface) {
				
				if(onDialogListener != null){
					onDialogListener.onCancel();
				}
			}
		});
		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// cancel() runs only when a listener is set, right after the listener's onDismiss.
				if(onDialogListener != null){
					onDialogListener.onDismiss();
					cancel();
				}
			}
		});

	}

}
