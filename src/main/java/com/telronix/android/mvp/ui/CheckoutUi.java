/*
 * View contract for checkout, listing CheckoutModel rows through BaseRequestUi and showing a total
 * taken from a User.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.entity.User;
import com.telronix.android.entity.checkout.CheckoutModel;
import com.telronix.android.mvp.BaseRequestUi;
import com.telronix.android.mvp.ui.callback.CheckoutUiCallback;

public interface CheckoutUi extends BaseRequestUi<CheckoutModel, CheckoutUiCallback> {

	void showTotal(User user);
}
