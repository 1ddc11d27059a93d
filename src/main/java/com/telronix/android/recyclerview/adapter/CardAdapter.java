package com.telronix.android.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list of cards, one item per entry. The context is kept in a
 * static field, as the subclasses' static holders read it; the latest adapter's context wins.
 */
public abstract class CardAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static Context context;

    protected List<T> list;

    public CardAdapter(List<T> list, Context context) {
        this.list = list;
        CardAdapter.context = context;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
