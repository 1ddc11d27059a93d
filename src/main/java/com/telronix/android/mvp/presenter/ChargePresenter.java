/*
 * Presenter for the charge screen. populateUi asks ChargeModel for the product list as soon as the
 * UI is populated. An item click starts an Alipay charge for that product, passing the
 * callback_url and the bound ChargeUi through. The click goes ahead only when
 * LoginManager.checkIsLogin(context) returns true.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.entity.Product;
import com.telronix.android.mvp.model.ChargeModel;
import com.telronix.android.mvp.ui.ChargeUi;
import com.telronix.android.mvp.ui.callback.ChargeUiCallback;
import com.telronix.android.utils.LoginManager;

public class ChargePresenter extends Presenter<ChargeUi, ChargeUiCallback> {

	ChargeModel chargeModel;

	public ChargePresenter(Context context, ChargeUi ui) {
		super(ui);
		chargeModel = new ChargeModel();
	}

	@Override
	protected void populateUi(ChargeUi chargeUi) {
		chargeModel.getProducts(chargeUi);
	}

	@Override
	protected ChargeUiCallback createUiCallback(final ChargeUi chargeUi) {
		return new ChargeUiCallback() {
			@Override
			public void onItemClick(Context context,
					Product product, String callback_url) {
				if (LoginManager.checkIsLogin(context)) {
					chargeModel.chargWithAlipay(context,
							product, callback_url, chargeUi);
				}
			}
		};
	}
}
