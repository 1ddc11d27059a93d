/*
 * Presenter that stores the constructor Context and one CheckoutModel. populateUi asks the model
 * to show the total. getCheckout fetches the checkout records for the given page index. Both calls
 * pass the stored Context and the bound CheckoutUi.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.CheckoutModel;
import com.telronix.android.mvp.ui.CheckoutUi;
import com.telronix.android.mvp.ui.callback.CheckoutUiCallback;

public class CheckoutPresenter extends Presenter<CheckoutUi, CheckoutUiCallback> {
	private Context mContext;
	CheckoutModel mCheckoutModel;

	public CheckoutPresenter(Context context, CheckoutUi ui) {
		super(ui);
		mContext = context;
		mCheckoutModel = new CheckoutModel();
	}

	@Override
	protected void populateUi(CheckoutUi checkoutUi) {
		mCheckoutModel.showTotal(mContext,checkoutUi);
	}

	@Override
	protected CheckoutUiCallback createUiCallback(final CheckoutUi checkoutUi) {
		return new CheckoutUiCallback() {
			@Override
			public void getCheckout(int pageindex) {
				mCheckoutModel.getCheckout(mContext, pageindex, checkoutUi);
			}
		};
	}
}
