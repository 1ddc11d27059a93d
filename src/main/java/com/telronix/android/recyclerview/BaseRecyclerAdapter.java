/*
 * Generic RecyclerView adapter base that holds a data list plus optional header and footer rows.
 * getItemCount adds one row for each enabled header or footer, and getItemViewType uses the same
 * flags to tag position 0 as the header and the last position as the footer. Subclasses supply
 * view holders and binding; the base bind only installs a click handler that reports the position.
 */
package com.telronix.android.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>{


    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;

    public Context mContext;
    public boolean enableHeader = false;
    public boolean enableFooter = false;
    public int footerResId = 0;
    public List<T> data = new ArrayList<>();
    final public LayoutInflater layoutInflater;
    public OnItemClickListener onItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        // The given list replaces the default empty list and is held as the same object, so later
        // changes to the caller's list change getItemCount; a null list makes getItemCount throw.
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setFooter(int footerResId) {
        this.enableFooter = true;
        this.footerResId = footerResId;
        return;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // The header test runs first. For example, with 3 data items and both rows enabled, the
        // count is 5: position 0 is the header, position 4 is the footer, and data index i sits at
        // position i+1.
        return  enableHeader && position == 0 ? TYPE_HEADER :
                enableFooter && position == getItemCount() - 1 ? TYPE_FOOTER :
                        TYPE_DEFAULT;
    }

    @Override
    public int getItemCount() {

        int data_size = data.size();

        if (this.enableHeader && this.enableFooter) {
            data_size = data_size + 2;
        } else if (this.enableHeader || this.enableFooter) {
            data_size = data_size + 1;
        }

        return data_size;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        VH holder = null;

        return holder;
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);

    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {

        // The click reports the position captured at bind time, and that position counts the
        // header row when enableHeader is set.
        if (onItemClickListener != null && holder.itemView != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
    }
}
