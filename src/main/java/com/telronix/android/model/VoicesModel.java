/*
 * Holds one page of voice items: total and items are set separately, so total need not match the
 * list size.
 */
package com.telronix.android.model;

import java.util.List;

public class VoicesModel {
	private int total;
	private List<VoiceModel> items;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<VoiceModel> getItems() {
		return items;
	}

	public void setItems(List<VoiceModel> items) {
		this.items = items;
	}

}
