/*
 * Shows a guide dialog in one of four looks, chosen by a type code, to offer a purchase, a
 * download or a recharge. The constructor inflates dialog_guide_down, binds its views, wires three
 * buttons that close the dialog and report to the OnPayListener, and then calls SetViews. SetViews
 * stores the type in atype, which later decides which callback the main button fires. Setdata can
 * overwrite the amounts afterwards without changing which views are visible.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;

import java.text.DecimalFormat;

public class PayGuideDialog  extends BaseDialog {

	 private OnPayListener onPayListener;
	 private Context context;
	 /**
	  * Gives one decimal place, so a discount of 85 percent shows as "8.5". The decimal mark
	  * follows the default locale.
	  */
	 DecimalFormat   df   = new DecimalFormat("0.0");
	 
		/**
		 * Every callback is called without a null check, so the listener passed to the constructor
		 * must be non-null.
		 */
		public interface OnPayListener {
			void dismiss();
			void onPay();
			void onDown();
			void oncharge();
			void onfriend();
		}
	 
	 View view;
	 ImageView micon;
     TextView mtitle,mdiscount,nPayMoney,nPriceMoney,sizeview,mspace,recharge_text;
     RelativeLayout paylayout,sizelayout;
     Button charge_but,btn_invite,btn_down;
     /**
      * Written by SetViews and read when btn_down is clicked.
      */
     int atype =0;
	public PayGuideDialog(Activity activity,int type,long apricetotal,int  adiscount,long asizetotal,long ausertotal,final OnPayListener listener){
		this.onPayListener = listener;
		
		context = activity.getApplicationContext();
		dialog = new FishDialog(activity);
		
		// Any dismissal, including the button clicks below, ends in listener.dismiss().
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.dismiss();
            }
        });

	    view = LayoutInflater.from(activity).inflate(R.layout.dialog_guide_down, null);
	    micon = (ImageView) view.findViewById(R.id.icons);
	    mtitle = (TextView) view.findViewById(R.id.tv_balance_title);
	    mdiscount = (TextView) view.findViewById(R.id.tv_need_pay_total1);
	    nPayMoney = (TextView) view.findViewById(R.id.tv_need_pay_total);
	    paylayout = (RelativeLayout) view.findViewById(R.id.pay_layout);
	    nPriceMoney = (TextView) view.findViewById(R.id.tv_pay_total);
	    sizelayout = (RelativeLayout) view.findViewById(R.id.down_size);
	    sizeview = (TextView) view.findViewById(R.id.pay_nums);
	    mspace = (TextView) view.findViewById(R.id.space);
	    recharge_text = (TextView) view.findViewById(R.id.recharge_des);
		
		charge_but = (Button) view.findViewById(R.id.btn_charge);
		charge_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onPayListener.oncharge();
				
			}
		});
		
		btn_invite = (Button) view.findViewById(R.id.btn_invite);
		btn_invite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onPayListener.onfriend();
				
			}
		});
		
		btn_down = (Button) view.findViewById(R.id.btn_down);
		btn_down.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    dialog.dismiss();
			    // Type 2 is the download look, so it reports onDown. Every other stored type,
			    // including values outside 1 to 4, reports onPay.
			    if (atype!=2) {
			    	 onPayListener.onPay();
				}else {
					onPayListener.onDown();
				}
				
				
			}
		});
		
		dialog.addView(view);
		dialog.setCancelable(true);
		// Runs last, after all views are bound, because SetViews touches them all.
		SetViews(type, apricetotal, adiscount, asizetotal, ausertotal);
		
	}
	
	
	/**
	 * aprice is the price in the unit AccountUtils.showMoney expects. discount is a percentage,
	 * where 100 means full price. asize goes to showSize, and aalltotal is the balance shown in
	 * type 4.
	 */
	public void SetViews(int type,long aprice,int discount,long asize,long aalltotal){
		atype =type;
		
		switch (type) {
		// The purchase look. At 100 percent, only the full price shows. Otherwise it shows the
		// discount label, the reduced price and the original price.
		case 1:	
			micon.setBackgroundResource(R.drawable.special);
			mtitle.setText(context.getString(R.string.guide_pay_titel));
			if (discount ==100) {
				 mdiscount.setVisibility(view.GONE);
				 nPayMoney.setVisibility(view.VISIBLE);
				 paylayout.setVisibility(view.GONE);
				 nPayMoney.setText(AccountUtils.showMoney((long)aprice));
				 sizelayout.setVisibility(view.GONE);
				 mspace.setVisibility(view.VISIBLE);
				 recharge_text.setVisibility(view.GONE);
			}else {
				 mdiscount.setVisibility(view.VISIBLE);
				 nPayMoney.setVisibility(view.VISIBLE);
				 
				 float num = discount;
				 String temp = String.valueOf(df.format((float)(num/10f)));
			     mdiscount.setText(String.format(context.getString(R.string.format_need_discount), temp));
			     
				 // aprice is a long, so this is whole-number math that truncates. For example, 999
				 // × 85 = 84915, and 84915 / 100 gives 849. A discount of 0 gives 0.
				 long temp12 = (long) (aprice*discount)/100;
				 nPayMoney.setText(AccountUtils.showMoney(temp12));
				 paylayout.setVisibility(view.VISIBLE);
				 nPriceMoney.setText(AccountUtils.showMoney((long)aprice));
				 sizelayout.setVisibility(view.GONE);
				 mspace.setVisibility(view.VISIBLE);
				 recharge_text.setVisibility(view.GONE);
			}
			
			btn_invite.setVisibility(view.GONE);
			charge_but.setVisibility(view.GONE);
			btn_down.setVisibility(view.VISIBLE);
			btn_down.setText(context.getString(R.string.format_pay_play));
			
			break;

		// The download look shows only the size in the amount field and ignores price and
		// discount.
		case 2:
			micon.setBackgroundResource(R.drawable.downloads);
			mtitle.setText(context.getString(R.string.format_need_size));
			mdiscount.setVisibility(view.GONE);
			nPayMoney.setVisibility(view.VISIBLE);
			paylayout.setVisibility(view.GONE);
			nPayMoney.setText(AccountUtils.showSize(asize));
			sizelayout.setVisibility(view.GONE);
			mspace.setVisibility(view.VISIBLE);
			recharge_text.setVisibility(view.GONE);
			
			btn_invite.setVisibility(view.GONE);
			charge_but.setVisibility(view.GONE);
			btn_down.setVisibility(view.VISIBLE);
			btn_down.setText(context.getString(R.string.format_to_down));
			
			break;

		// Like type 1, but also shows the size row in place of the spacer, and the button gets the
		// recharge-and-download text.
		case 3:
			micon.setBackgroundResource(R.drawable.special);
			mtitle.setText(context.getString(R.string.guide_pay_titel));
			
			if (discount ==100) {
				 mdiscount.setVisibility(view.GONE);
				 nPayMoney.setVisibility(view.VISIBLE);
				 paylayout.setVisibility(view.GONE);
				 nPayMoney.setText(AccountUtils.showMoney((long)aprice));
			}else {
				 mdiscount.setVisibility(view.VISIBLE);
				 nPayMoney.setVisibility(view.VISIBLE);
				 
				 float num = discount;
				 String temp = String.valueOf(df.format((float)(num/10f)));
			     mdiscount.setText(String.format(context.getString(R.string.format_need_discount), temp));
			     
				 long temp12 = (long) (aprice*discount)/100;
				 nPayMoney.setText(AccountUtils.showMoney(temp12));
				 paylayout.setVisibility(view.VISIBLE);
				 nPriceMoney.setText(AccountUtils.showMoney((long)aprice));
				 
			}
			
			sizelayout.setVisibility(view.VISIBLE);
			mspace.setVisibility(view.GONE);
			recharge_text.setVisibility(view.GONE);

			sizeview.setText(AccountUtils.showSize(asize));
			 
			btn_invite.setVisibility(view.GONE);
			charge_but.setVisibility(view.GONE);
			btn_down.setVisibility(view.VISIBLE);
			btn_down.setText(context.getString(R.string.but_recharge_down));
			break;
			
		// The low-balance look. It hides btn_down and offers the invite and charge buttons
		// instead.
		case 4:	
			micon.setBackgroundResource(R.drawable.normal);
			mtitle.setText(context.getString(R.string.guide_pay_titels));
			mdiscount.setVisibility(view.GONE);
			nPayMoney.setVisibility(view.VISIBLE);
			paylayout.setVisibility(view.GONE);
			// Applies the discount with no check for 100, so 100 gives the full price. For
			// example, 500 at 80 gives 400.
			long temp = (long) (aprice*discount)/100;
			nPayMoney.setText(AccountUtils.showMoney(temp));
			 
			sizelayout.setVisibility(view.GONE);
			mspace.setVisibility(view.GONE);
			recharge_text.setVisibility(view.VISIBLE);
			
			String temp2 = AccountUtils.showMoney((long)aalltotal);
			recharge_text.setText(String.format(context.getString(R.string.format_balance_less), temp2));
			
			
			btn_invite.setVisibility(view.VISIBLE);
			charge_but.setVisibility(view.VISIBLE);
			btn_down.setVisibility(view.GONE);
			break;

		// Any other type leaves every view as it was, but atype has already been stored.
		default:
			break;
					
		}
		
	}
	/**
	 * Writes the texts only, so SetViews must have set up visibility first. The shown amount is
	 * apricetotal minus afreetotal, for example 1000 - 300 = 700, and it goes negative when the
	 * free amount is larger.
	 */
	public void Setdata(int afreetotal,int apricetotal,int asize){
		nPayMoney.setText(AccountUtils.showMoney((long)(apricetotal-afreetotal)));
		nPriceMoney.setText(AccountUtils.showMoney((long)apricetotal));
		sizeview.setText(AccountUtils.showSize(asize));
			
		}
	
	
}
