package com.telronix.android.common.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronix.android.entity.ShareItem;
import com.telronix.android.utils.DisplayUtils;
import com.beldania.common.ui.MyBaseAdapter;

import java.util.List;

/**
 * 分享渠道的网格：每格是渠道图标，下面是渠道名
 */
public class ShareAdapter extends MyBaseAdapter<ShareItem> {

    public ShareAdapter(Context c, List<ShareItem> data) {
        this.context = c;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item;
        if (convertView instanceof TextView) {
            item = (TextView) convertView;
        } else {
            item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int padding = DisplayUtils.dip2px(context, 8);
            item.setPadding(0, padding, 0, padding);
            item.setCompoundDrawablePadding(DisplayUtils.dip2px(context, 6));
        }
        ShareItem shareItem = getItem(position);
        item.setText(shareItem.getTitle());
        item.setCompoundDrawablesWithIntrinsicBounds(0, shareItem.icon, 0, 0);
        return item;
    }
}
