/*
 * Builds a low-balance prompt, only for a logged-in user, showing the balance, the amount to pay
 * and any discount. Its invite and charge buttons each log the choice, open the matching activity
 * and dismiss the dialog. A static flag in UMengLogUtils tells the dismiss listener whether a
 * button closed the dialog, so any other dismissal is logged as cancel. The setters fill the
 * title, total and discount after construction.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.modules.charge.ChargeActivity;
import com.telronix.android.modules.main.InviteActivity;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.utils.uMengLog.UMengLogUtils;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;

public class BalanceLessDialog extends BaseDialog {
	private TextView tvBalanceTitle;
	private TextView tvPayTotal;
	private TextView tvBalance;
	private ImageView ivNormalPayTime;
	private TextView tvPlayTimeDiscount;
	private LinearLayout llPlayTime;

	public BalanceLessDialog(final Activity activity) {
		// When the user is not logged in nothing is built and every view field stays null, so the
		// setters below assume a logged-in construction.
		if (LoginManager.isLogin()) {
			dialog = new FishDialog(activity);
			View view = LayoutInflater.from(activity).inflate(
					R.layout.dialog_l_balanceless, null);
			tvBalanceTitle = (TextView) view.findViewById(R.id.tv_balance_title);
			tvPayTotal = (TextView) view.findViewById(R.id.tv_pay_total);
			tvBalance = (TextView) view.findViewById(R.id.tv_balance);
			ivNormalPayTime=(ImageView)view.findViewById(R.id.iv_normal_pay_time);
			tvPlayTimeDiscount=(TextView)view.findViewById(R.id.tv_play_time_discount);
			llPlayTime=(LinearLayout)view.findViewById(R.id.ll_play_time);
			// The balance line is filled only when a user object exists; otherwise the layout's
			// own text remains.
			if (LoginManager.getUser() != null) {
				tvBalance
						.setText(String.format(activity.getString(R.string.format_balance_less),
								AccountUtils.showMoney(LoginManager.getUser().money)));
			}
			Button btnInvite = (Button) view.findViewById(R.id.btn_invite);
			btnInvite.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UMengLogUtil.shortOfTime(activity, "invite");
					// Clearing the flag before dismissing marks this close as a button choice, so
					// the dismiss listener skips the cancel log.
					UMengLogUtils.isDirectlyCancelBalanceLessDialog=false;
					SkipUtils.skipToActivity(activity, InviteActivity.class);
					dialog.dismiss();
				}
			});
			Button btnCharge = (Button) view.findViewById(R.id.btn_charge);
			btnCharge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UMengLogUtils.isDirectlyCancelBalanceLessDialog=false;
					UMengLogUtil.shortOfTime(activity, "charge");
					SkipUtils.skipToActivity(activity, ChargeActivity.class);
					dialog.dismiss();
				}
			});
			dialog.addView(view);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// A true flag means neither button was used, so the close is logged as cancel.
					// Either way the flag ends true for the next dismissal.
					if(UMengLogUtils.isDirectlyCancelBalanceLessDialog){
						UMengLogUtil.shortOfTime(activity, "cancel");
					}
					if(!UMengLogUtils.isDirectlyCancelBalanceLessDialog){
						UMengLogUtils.isDirectlyCancelBalanceLessDialog=true;
					}
				}
			});
		}
	}

	/**
	 *设置付款数量提示
	 * @param nCount
	 */
	public void setPayCount(int nCount){
		// Counts of 1 or less keep the layout's default title.
		if (nCount > 1) {
			tvBalanceTitle.setText("总共需支付");
		}
	}
	
	/**
	 * 设置付款费用
	 * @param nC
	 */
	public void setPayTotal(int nC){
		tvPayTotal.setText(AccountUtils.showMoney(nC));
	}
	
	/**
	 * 设置折扣信息
	 * @param discount
	 */
	public void setDiscount(double discount){
		// 0 and 100 both mean no discount: the discount block becomes INVISIBLE, so it keeps its
		// space, and the normal icon shows. Otherwise, for example with 85, the text reads "0.85".
		if(discount==100||discount==0){
			llPlayTime.setVisibility(View.INVISIBLE);
			ivNormalPayTime.setVisibility(View.VISIBLE);
		}
		else{
			String nDiscount = String.valueOf(discount/100f);
			tvPlayTimeDiscount.setText(nDiscount);
			llPlayTime.setVisibility(View.VISIBLE);
			ivNormalPayTime.setVisibility(View.INVISIBLE);
		}
	}
}
