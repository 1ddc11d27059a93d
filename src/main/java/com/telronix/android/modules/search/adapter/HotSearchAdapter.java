/*
 * Lists hot search keywords with a flame-style icon, where the first three ranks fade from full to
 * half opacity. Rows reuse their views through a ViewHolder stored in the view tag. Tapping a row
 * passes its keyword to the listener registered with setOnClickItemListener, if there is one.
 */
package com.telronix.android.modules.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.HotSearch;

import java.util.ArrayList;
import java.util.List;

public class HotSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<HotSearch> mData = new ArrayList<>();
    private OnClickItemListener onClickItemListener;

    public HotSearchAdapter(Context context, List<HotSearch> data) {

        // The caller's list replaces the default empty one and is used as is, so later changes to
        // it show after the adapter is notified.
        this.mData = data;
        this.mContext = context;
    }

    /**
     * 点击item回调接口，把keyWord返回
     **/
    public interface OnClickItemListener {
        void onClick(String keyWord);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and look up children only for a fresh row. A recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, null, true);
            viewHolder.ivCover = (ImageView) convertView.findViewById(R.id.iv_cover);
            viewHolder.tvKeyWord = (TextView) convertView.findViewById(R.id.tv_key_word);
            viewHolder.llContentPanel = (LinearLayout) convertView.findViewById(R.id.ll_contentPanel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HotSearch hotSearch = mData.get(position);

        if (hotSearch != null) {
            viewHolder.tvKeyWord.setText(hotSearch.getSearchName());
            // Set again on every bind, so a recycled row reports its current keyword rather than
            // the one it showed before.
            viewHolder.llContentPanel.setOnClickListener(v -> {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(hotSearch.getSearchName());
                }
            });
        }

        // Reset first because recycled views keep their last alpha. For example, a row shown at
        // position 2 (alpha 128) and reused at position 5 would otherwise stay half transparent.
        viewHolder.ivCover.setAlpha(255);
        // Position 0 gets alpha 255, position 1 gets 204 and position 2 gets 128, all with the hot
        // icon. Position 3 and beyond get the hot_search icon at full opacity.
        switch (position) {
            case 0:
                viewHolder.ivCover.setImageResource(R.drawable.hot);
                break;
            case 1:
                viewHolder.ivCover.setImageResource(R.drawable.hot);
                viewHolder.ivCover.setAlpha(204);// 80%
                break;
            case 2:
                viewHolder.ivCover.setImageResource(R.drawable.hot);
                viewHolder.ivCover.setAlpha(128);// 50%
                break;
            default:
                viewHolder.ivCover.setImageResource(R.drawable.hot_search);
                break;
        }
        return convertView;
    }

    public class ViewHolder {
        private ImageView ivCover;
        private TextView tvKeyWord;
        private LinearLayout llContentPanel;
    }
}
