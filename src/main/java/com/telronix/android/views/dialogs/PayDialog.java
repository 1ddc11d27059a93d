/*
 * Builds a payment confirmation FishDialog from dialog_l_pay for a logged-in user. The constructor
 * picks the pay button text from whatTodo and wires both the button and any dismissal to an
 * OnPayListener. The setters then fill in the amount to pay, the account balance, the title and
 * the discount row.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;

public class PayDialog extends BaseDialog{
	private TextView tvPayTotal;
	private TextView tvFreeTotal;
	private TextView tvPayTitle;
	private ImageView ivNormalPayTime;
	private LinearLayout llPlayTime;
	private TextView tvPlayTimeDiscount;
	/**
	 * Holds the button text picked in the constructor. It stays empty when whatTodo is neither 0
	 * nor 1.
	 */
	private String  payAndToDo = "";
	private Context context;

	private OnPayListener onPayListener;
	public void setOnPayListener(OnPayListener onPayListener) {
		this.onPayListener = onPayListener;
	}

	/**
	 * Returns early with no user logged in. The dialog and all views then stay null, so the
	 * setters and show need a logged-in user at construction time.
	 */
	public PayDialog(Activity activity, int whatTodo) {
		if(!LoginManager.isLogin() || LoginManager.getUser() == null) {
			return;
		}
		
		context = activity.getApplicationContext();
		dialog = new FishDialog(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_l_pay, null);
		tvPayTotal = (TextView) view.findViewById(R.id.tv_pay_total);
		tvFreeTotal = (TextView) view.findViewById(R.id.tv_free_total);
		tvPayTitle = (TextView) view.findViewById(R.id.tv_pay_title);
		ivNormalPayTime = (ImageView) view.findViewById(R.id.iv_normal_pay_time);
		tvPlayTimeDiscount = (TextView) view.findViewById(R.id.tv_play_time_discount);
		llPlayTime = (LinearLayout) view.findViewById(R.id.ll_play_time);
		
		Button btnPay = (Button) view.findViewById(R.id.btn_pay);
		// 0 and 1 pick the button text. Any other value keeps the layout's own text.
		switch (whatTodo) {
		case 0:
			btnPay.setText(payAndToDo = context.getString(R.string.format_pay_play));
			break;
		case 1:
			btnPay.setText(payAndToDo = context.getString(R.string.but_recharge_down));
			break;

		default:
			break;
		}
		
		
		
		btnPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// onPay runs first. The dismiss() that follows then fires the dismiss listener, so
				// the listener also gets onDismiss.
				if (onPayListener != null) {
					onPayListener.onPay();
				}
				
				dialog.dismiss();
			}
		});
		
		// Fires on every way of closing, including back or an outside tap, not only after paying.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onPayListener != null) {
                	onPayListener.onDismiss();
                }
            }
        });

		dialog.addView(view);
	}
	
	public void setPayTotal(int payTotal) {
		tvPayTotal.setText(AccountUtils.showMoney(payTotal));
		// The balance line is filled only while a user is present, and is otherwise left as the
		// layout shows it.
		if (LoginManager.getUser() != null)
			tvFreeTotal.setText(String.format(context.getString(R.string.format_account_money), AccountUtils.showMoney(LoginManager.getUser().money)));
	}
	
	public void setPayCount(int count) {
		// One or fewer items leaves the layout's title. Nothing resets it once changed.
		if (count > 1) {
			tvPayTitle.setText("总共需支付");
		}
	}
	
	/**
	 * The discount is a percentage, and both 100 and 0 mean no discount row. For example, 85
	 * becomes 0.85 and is shown as "0.85". INVISIBLE, not GONE, keeps the space of the hidden row.
	 */
	public void setDiscount(double discount) {
		if (discount != 100 
				&& discount != 0) {
			discount /= 100;
			String d = String.valueOf(discount);
			tvPlayTimeDiscount.setText(d);
			llPlayTime.setVisibility(View.VISIBLE);
			ivNormalPayTime.setVisibility(View.INVISIBLE);
		} else {
			llPlayTime.setVisibility(View.INVISIBLE);
			ivNormalPayTime.setVisibility(View.VISIBLE);
		}
	}
	
	public interface OnPayListener {
		void onDismiss();
		void onPay();
	}
}
