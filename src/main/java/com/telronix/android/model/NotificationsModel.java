package com.telronix.android.model;

import java.util.List;

/**
 * One page of notifications. It holds a list of NotificationModel items and a total that is stored
 * separately from the list.
 */
public class NotificationsModel {

	private List<NotificationModel> items;
	private int total;

	public List<NotificationModel> getItems() {
		return items;
	}

	public int getTotal() {
		return total;
	}

	public void setItems(List<NotificationModel> items) {
		this.items = items;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
