/*
 * Lists search suggestions in item_search_suggest rows, each with its title and a tag icon picked
 * by suggestion type, and highlights the current keyword inside the title. setKeyWord sets the
 * text to highlight and setListener sets the callback. The keyword is read at bind time, so rows
 * bound before a change keep the old highlight until they are rebound. A click on a row passes the
 * suggestion's title to OnClickSuggestListener.onSearch.
 */
package com.telronix.android.modules.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.SearchSuggest;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SuggestAdapter extends RecyclerView.Adapter {
    private List<SearchSuggest> mData;
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SuggestAdapter(List<SearchSuggest> data) {
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggest, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final SearchSuggest searchSuggest = mData.get(position);
        // A null entry binds nothing.
        if (searchSuggest != null) {
            viewHolder.tvTitle.setText(searchSuggest.getTitle());
            // Types 1 to 5 each pick one drawable; any other value leaves ivTag with its previous
            // image.
            switch (searchSuggest.getType()) {
                case 1:
                    viewHolder.ivTag.setImageResource(R.drawable.related_cloudguide);
                    break;
                case 2:
                    viewHolder.ivTag.setImageResource(R.drawable.related_scenic_area);
                    break;
                case 3:
                    viewHolder.ivTag.setImageResource(R.drawable.related_scenic);
                    break;
                case 4:
                    viewHolder.ivTag.setImageResource(R.drawable.related_historical);
                    break;
                case 5:
                    viewHolder.ivTag.setImageResource(R.drawable.related_user);
                    break;
            }
            RxView.clicks(holder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(s -> {
                // The listener is read when the click happens, not when the row is bound, so a
                // listener set later still receives clicks.
                if (listener != null) {
                    listener.onSearch(searchSuggest.getTitle());
                }
            });
            // With no keyword the title stays the plain text set above.
            if (keyWord == null) return;

            // indexOf is case-sensitive and finds only the first match; for keyword "ab" in title
            // "xabab", start is 1 and end is 3, so only the first "ab" is colored.
            int keyWordStart = searchSuggest.getTitle().indexOf(keyWord);
            if (keyWordStart != -1) {
                int keyWordEnd = keyWordStart + keyWord.length();
                SpannableString msp = new SpannableString(searchSuggest.getTitle());
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at
                // either edge of the match.
                msp.setSpan(new ForegroundColorSpan(viewHolder.itemView.getContext()
                        .getResources().getColor(R.color.main_color)), keyWordStart, keyWordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvTitle.setText(msp);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView ivTag;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivTag = (ImageView) itemView.findViewById(R.id.iv_tag);
        }
    }

    private OnClickSuggestListener listener;

    /**
     * May be null, in which case clicks do nothing.
     */
    public void setListener(OnClickSuggestListener listener) {
        this.listener = listener;
    }

    public interface OnClickSuggestListener {
        void onSearch(String keyWord);
    }
}
