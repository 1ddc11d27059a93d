package com.beldania.common.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over data; subclasses set context and data and write getView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends items to the end of data and redraws the list.
     */
    public void add(List<T> items) {
        if (data == null) {
            data = new ArrayList<T>();
        }
        data.addAll(items);
        notifyDataSetChanged();
    }
}
