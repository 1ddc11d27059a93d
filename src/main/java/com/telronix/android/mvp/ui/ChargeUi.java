/*
 * View contract for a charge screen that lists Product items with a theme string and starts a
 * payment from an order string.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.entity.Product;
import com.telronix.android.mvp.ui.callback.ChargeUiCallback;

import java.util.List;

public interface ChargeUi extends BaseUi<ChargeUiCallback> {

	void setProducts(List<Product> products, String app_theme);

	void chargeWithAliplay(String orderInfo);
}
