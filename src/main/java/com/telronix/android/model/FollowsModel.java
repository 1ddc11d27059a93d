package com.telronix.android.model;

import java.util.List;

/**
 * One page of follow results, held as UserModel items rather than FollowModel, with a separate
 * total count.
 */
public class FollowsModel {

	private List<UserModel> items;
	private int total;

	public List<UserModel> getItems() {
		return items;
	}

	public int getTotal() {
		return total;
	}

	public void setItems(List<UserModel> items) {
		this.items = items;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
