/*
 * Lets the user choose between Alipay and PayPal as the withdrawal method from a drop-down menu at
 * the top of the screen. initView builds the type menu, places it at the top, and wires up the
 * title bar and menu listeners. Tapping either option moves the check icon to that row, changes
 * the title, gives the presenter the matching WithdrawType and hides the menu.
 */
package com.telronix.android;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.c.BaseActivity;
import com.telronix.android.e.AppUtils;
import com.telronix.android.g.MenuPosition;
import com.telronix.android.g.LanguageCode;
import com.telronix.android.g.WithdrawType;
import com.telronix.android.i.WithdrawPresenter;

public class Withdraw extends BaseActivity implements View.OnClickListener {

	/**
	 * Title bar container; a click anywhere on it goes to a TitleClickListener.
	 */
	private LinearLayout titleBackground;
	private TextView alipayText, paypalText;
	/**
	 * Check mark drawn at the right end of the selected type row; both rows share this one
	 * instance.
	 */
	private Drawable checkIcon;
	private WithdrawPresenter presenter;
	@Override
	protected void initView() {
		super.initView();
		// Alipay is the starting title; createTypeView replaces it with the PayPal title outside
		// zh_CN.
		setTitleText(R.string.withdraw_type_alipay);
		checkIcon = getResources().getDrawable(R.drawable.icon_blue_cleek);
		// setCompoundDrawables draws a drawable at its current bounds, and a new drawable has
		// empty bounds, so without this the check icon would have zero size.
		checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(),  
				checkIcon.getMinimumHeight());
		// The presenter exists before createTypeView, which may call selectPaypal.
		presenter =new WithdrawPresenter();
		super.addMenuView(createTypeView(), MenuPosition.TOP);
		attachPresenter(presenter);
		titleBackground = (LinearLayout)findViewById(R.id.layout_action_title_bg);
		titleBackground.setOnClickListener(new TitleClickListener(this));
		setTitleIcon(R.drawable.icon_arrow_down);
		setTitleIconVisible(true);
		setMenuListener(new WithdrawMenuListener(this));
	}



	private View createTypeView() {
		View  typeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_withdraw_type, null);
		alipayText = (TextView) typeView.findViewById(R.id.tv_withdraw_alipay);
		paypalText = (TextView) typeView.findViewById(R.id.tv_withdraw_paypal);
		alipayText.setOnClickListener(this);
		paypalText.setOnClickListener(this);
		// Outside the zh_CN locale PayPal is selected by default
		if(!AppUtils.getLanguage().equals(LanguageCode.zh_CN.toString())){
			selectPaypal();
		}
		return typeView;
	}
	public void selectPaypal(){
		// Clearing both rows first means at most one check icon shows at a time.
		clearTypeDrawables();
		paypalText.setCompoundDrawables( null,
				null, checkIcon, null);
		setTitleText(R.string.withdraw_type_paypal);
		// selectPaypal can run from createTypeView, so it must not assume the presenter is already
		// set.
		if (presenter != null) {
			presenter.setWithdrawType(WithdrawType.PAYPAL);
		}
	}
	public void clearTypeDrawables(){
		alipayText.setCompoundDrawables( null,
				null, null, null);
		paypalText.setCompoundDrawables( null,
				null, null, null);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_withdraw_alipay:
			clearTypeDrawables();
			alipayText.setCompoundDrawables( null,
					null, checkIcon, null);
			setTitleText(R.string.withdraw_type_alipay);
			// No null check is needed here, because clicks arrive only after initView has assigned
			// presenter.
			presenter.setWithdrawType(WithdrawType.ALIPAY);
			break;
		case R.id.tv_withdraw_paypal:
			selectPaypal();
			break;
		}
		
		// Runs after either option, closing the menu once a choice is made.
		hideMenu();
	}
}
