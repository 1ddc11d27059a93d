/*
 * Holds one page of checkout records: total is stored apart from items, so the two need not agree.
 */
package com.telronix.android.model.checkout;

import java.util.List;

public class CheckoutsModel {

	private int total;
	private List<CheckoutModel> items;

	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}

	public List<CheckoutModel> getItems() {
		return items;
	}

	public void setItems(List<CheckoutModel> items) {
		this.items = items;
	}

	
}
