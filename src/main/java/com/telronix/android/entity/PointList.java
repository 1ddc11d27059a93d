package com.telronix.android.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged point result. total is its own field and need not match items.size().
 */
public class PointList {
    @Expose
    private int total;

    @Expose
    private List<FPoint> items = new ArrayList<FPoint>();

    /**
     * @return the total
     */
    public int getTotal() {
        return total;
    }

    /**
     * @param total
     *            the total to set
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * @return the items
     */
    public List<FPoint> getItems() {
        return items;
    }

    /**
     * @param items
     *            the items to set
     */
    public void setItems(List<FPoint> items) {
        this.items = items;
    }

	@Override
	public String toString() {
		return "PointList{" +
				"total=" + total +
				", items=" + items +
				'}';
	}
}
