/*
 * Shows up to ten cards in a RecyclerView row. The constructor records the list size and a 16dp
 * end margin. getItemCount caps the count at ten. Each bind hands the adapter's click listener and
 * full count to the holder, and bindCard then styles the card. Collected cards (got > 0) load
 * their getX160 cover, while others keep a default image and a dimmed title. The last item gets an
 * end margin when there are more than three cards.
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

public class TaskDetailAdapter extends CardAdapter<Card>{

    public TaskDetailAdapter(List<Card> list, Context context) {
        super(list, context);
        // The count is read once here, so it reflects the list as it was passed in.
        itemCount = list.size();
        itemMargin = DisplayUtils.dip2px(context,16);
    }

    @Override
    public int getItemCount() {
        // Example: 14 cards give 10 items and 6 cards give 6. With ten or more cards, the last
        // shown item is the position-9 placeholder.
        return itemCount > 10 ? 10 : itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2130968728,parent,false);
        return new TaskDetalHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Card card = list.get(position);
        TaskDetalHolder h = (TaskDetalHolder)holder;
        // The holder gets the uncapped count. With 14 cards, itemCount - 1 is 13, which no shown
        // position reaches, so only the position-9 rule sets the end margin.
        h.itemCount = itemCount;
        h.itemClickListener = itemClickListener;
        h.bindCard(card,position);

    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The margin is static, so every TaskDetailAdapter and holder shares it. The listener and count
     * belong to each adapter and are handed to its holders when binding.
     */
    View.OnClickListener itemClickListener;
    static int itemMargin = 0;
    int itemCount = 0;

    public static class TaskDetalHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.nametv)
        TextView text;
        @InjectView(R.id.task_card_img)
        ImageView img;

        private View itemView;
        View.OnClickListener itemClickListener;
        int itemCount;

        public TaskDetalHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
            this.itemView = itemView;
        }

        /**
         * Alpha, image, margin and tag are reset first because holders are recycled. Without this,
         * a row could keep an earlier card's dimmed text, cover or margin.
         */
        public void bindCard(Card card,int position) {
            text.setAlpha(1f);
            img.setImageResource(2130837875);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams)itemView.getLayoutParams();
            p.rightMargin = 0;
            text.setText(card.getTitle());
            // The position is stored as the view tag so a click handler can read it from the view.
            itemView.setTag(position);
            if (card.got > 0) {
                ImageLoaderUtils.showSampleRoundImg(img,card.cover.getX160(),6,null);
            }else {
                text.setAlpha(0.4f);
            }

            // Example: with 5 cards, position 4 gets itemMargin. With 3 or fewer cards, no item
            // gets it here.
            if ((itemCount > 3 && position == itemCount - 1)) {
                p.rightMargin = itemMargin;
            }

            // the tenth slot is drawn as a dimmed placeholder card
            if (position == 9) {
                text.setAlpha(0.4f);
                text.setText("");
                p.rightMargin = itemMargin;
                img.setImageResource(2130837874);
            }

            // A null listener leaves whatever listener the recycled view already had.
            if (itemClickListener != null) {
                itemView.setOnClickListener(itemClickListener);
            }
        }
    }
}
