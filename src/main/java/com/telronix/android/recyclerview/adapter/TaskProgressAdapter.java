/*
 * Lays cards out as progress items in rows of three. Each bind passes the card, its position and
 * the current list size to the holder. The holder colors the title by whether the card was
 * collected and shows a default image, replacing it with the getX320 cover for collected cards. It
 * then restores the bottom margin captured at creation before deciding whether the item sits in
 * the last row. Last-row items beyond position 8 get a 16dp bottom margin.
 */
package com.telronix.android.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.entity.Card;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;

import java.util.List;

/**
 * [ item ]    [ item ]    [ item ]
 * [ item ]    [ item ]    [ item ]
 *
 * 进度adapter
 *
 */
public class TaskProgressAdapter extends CardAdapter<Card>{

    public TaskProgressAdapter(List<Card> list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2130968729 (0x7f040099) named this item in another build; in this one that id is
        // fragment_base_list, pinned by com.beldania.common.R, so the item goes by its name.
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_progress_card,parent,false);
        return new TaskProgressHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskProgressHolder h = (TaskProgressHolder) holder;
        // The size is read on every bind, so it follows the list's current length.
        h.bindCard(list.get(position),position,list.size());
    }

    public static class TaskProgressHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.progress_item_title)
        TextView text;
        @InjectView(R.id.progress_item_img)
        ImageView img;

        private View itemView;
        private int defaultBottomMargin;

        public TaskProgressHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.inject(this,itemView);
            // Captured once from the inflated layout params, so each bind can undo a last-row
            // margin left on a recycled item.
            defaultBottomMargin = ((RecyclerView.LayoutParams) itemView.getLayoutParams()).bottomMargin;
        }

        public void bindCard(Card card,int position,int count) {
            // Color and image are reset first because the holder may have shown a collected card
            // before.
            text.setTextColor(context.getResources().getColor(2131558442));
            text.setText(card.getTitle());
            img.setImageResource(2130837875);

            if (card.got > 0) {
                text.setTextColor(context.getResources().getColor(2131558446));
                ImageLoaderUtils.showSampleRoundImg(img,card.cover.getX320(),6,null);
            }else {
                text.setTextColor(context.getResources().getColor(2131558442));
            }

            ((RecyclerView.LayoutParams) itemView.getLayoutParams()).bottomMargin = defaultBottomMargin;

            //为了布局，第8个以后的底部补齐的
            if (position > 8) {
                // Lists of nine or fewer cards never reach this branch, so their last row keeps
                // the default margin.
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                // c is how many items the last row holds, with 0 meaning a full row of three.
                // Example: count 14 gives c = 2, so positions 12 and 13 get the margin; count 12
                // gives c = 0, so positions 9, 10 and 11 do; count 10 gives c = 1, so only
                // position 9 does.
                int c = count % 3;

                if (c == 0) {
                    if (position == count - 1 || position == count - 2 || position == count -3 ) {
                        p.bottomMargin = DisplayUtils.dip2px(context,16);
                    }
                }else if (c == 1) {
                    if (position == count - 1 ) {
                        p.bottomMargin = DisplayUtils.dip2px(context,16);
                    }
                }else if (c == 2) {
                    if (position == count - 1 || position == count - 2 ) {
                        p.bottomMargin = DisplayUtils.dip2px(context,16);
                    }
                }
            }

        }
    }
}
