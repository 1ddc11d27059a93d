/*
 * Shows the user's cards in a RecyclerView, each row loading its cover image through Universal
 * Image Loader and labelling the count as "x" plus num. The one click listener given to the
 * constructor is handed to every view holder at creation. It is attached to the row only once that
 * row's image finishes loading, with the row's position stored as the view tag. update subtracts a
 * quantity from the card matching an id, then either rebinds that row or removes it, calling
 * NoCardInrface.noCard when the list becomes empty.
 */
package com.telronix.android.recyclerview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.Card;
import com.telronix.android.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class CardPackageAdapter extends BaseRecyclerViewAdapter<Card> {

    private Context mContext;

    /**
     * Optional; when null, emptying the list through update only refreshes the adapter.
     */
    private NoCardInrface noCardInrface;

    public void setNoCardInrface(NoCardInrface noCardInrface) {
        this.noCardInrface = noCardInrface;
    }

    public interface NoCardInrface {
        void noCard();
    }
    private View.OnClickListener mItemClickListener;

    public CardPackageAdapter(List<Card> data, Context mcontext, View.OnClickListener listener) {
        super(data, mcontext);
        this.mContext = mcontext;
        mItemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_package, parent, false);
        CardPackageViewHolder viewHolder = new CardPackageViewHolder(view);
        // The static holder class cannot read the adapter's field, so each holder gets its own
        // reference here.
        viewHolder.mItemClickListener = mItemClickListener;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardPackageViewHolder viewHolder = (CardPackageViewHolder) holder;
        viewHolder.bindData(data.get(position), position);
    }

    public static class CardPackageViewHolder extends RecyclerView.ViewHolder {

        private View mItemView;
        private ImageView mCardImageView;
        private TextView mCardNum;
        private View.OnClickListener mItemClickListener;

        public CardPackageViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mCardImageView = (ImageView) itemView.findViewById(R.id.item_card_package_card);
            mCardNum = (TextView) itemView.findViewById(R.id.item_card_package_num);
        }

        public void bindData(Card card, int position) {
            // The row's click listener is set only in onLoadingComplete, so a row whose cover
            // fails or is cancelled gets none from this bind, while a recycled row keeps any
            // listener set by an earlier bind.
            ImageLoader.getInstance().displayImage(card.cover.getX320(), mCardImageView, ImageLoaderUtils.createOptions(R.drawable.transparent_bg, 9), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Clearing the background once a bitmap arrives leaves only the loaded image
                    // visible.
                    mCardImageView.setBackgroundResource(0);
                    if (mItemClickListener != null) {
                        mItemView.setOnClickListener(mItemClickListener);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            mCardNum.setText("x" + card.num);
            // The tag is the position at bind time; it stays valid after a removal because update
            // then calls notifyDataSetChanged, which rebinds the visible rows.
            mItemView.setTag(position);
        }
    }

    /**
     * Ignores empty ids and non-positive amounts, and does nothing when no card matches; only the
     * first card with that id changes. Example: a card with num 3 and update(id, 2) leaves num 1
     * and refreshes that row; a second update(id, 2) takes it to -1, so the card is removed.
     */
    public void update(String id, int num) {
        if (TextUtils.isEmpty(id) || num <= 0) {
            return;
        }
        // find the card with the given id
        int targetPosition = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).get_id().equals(id)) {
                targetPosition = i;
                break;
            }

        }
        if (targetPosition !=-1) {
            data.get(targetPosition).num -=num;
            if(data.get(targetPosition).num<=0){
                data.remove(targetPosition);
                // noCard runs before the adapter is notified, while the list is already empty.
                if(data.size()==0&&noCardInrface!=null){
                    noCardInrface.noCard();
                }
                notifyDataSetChanged();
            }else {
                notifyItemChanged(targetPosition);
            }
        }
    }

}
