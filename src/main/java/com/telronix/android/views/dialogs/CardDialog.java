/*
 * Inflates the card layout and installs it as the root view of a cancelable FishDialog, keeping
 * the activity and the inflated view in fields.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.telronix.android.R;
import com.telronix.android.entity.Card;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;

/**
 * 显示折扣卡的dialog
 * 
 */
public class CardDialog extends BaseDialog {

	private static final String TAG = "CardDialog";
	private View mView;
	private Activity mAct;

	public CardDialog(Activity context) {
		this.mAct = context;
		dialog = new FishDialog(context);
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_l_card,
				null);
		// addRootView is used here, where the other dialogs call addView.
		dialog.addRootView(mView);
		dialog.setCancelable(true);
	}

	public void displayCard(Card card) {

	}

	/**
	 * 添加到折扣包
	 */
	private void addCard2Package() {
	}
}
