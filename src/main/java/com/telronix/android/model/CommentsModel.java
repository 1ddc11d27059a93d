package com.telronix.android.model;

import java.util.List;

/**
 * One page of comments. It holds a list of CommentModel items and a total that is stored
 * separately, not computed from items.size().
 */
public class CommentsModel extends BaseModel {

	private List<CommentModel> items;
	private int total;
	public List<CommentModel> getItems() {
		return items;
	}
	public int getTotal() {
		return total;
	}
	public void setItems(List<CommentModel> items) {
		this.items = items;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
