/*
 * Fills each row of the "Me" page menu with a title, icon and optional divider, reusing row views
 * through a ViewHolder kept in each view's tag. Row 5 shows a badge with its messageTotal when
 * that count is above zero, and row 0 shows the logged-in user's article count; every other row
 * hides both extras. Each visibility is set in both branches because a recycled row would
 * otherwise keep the previous row's state.
 */
package com.telronix.android.modules.user.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.MenuItem;
import com.telronix.android.utils.LoginManager;
import com.beldania.common.ui.MyBaseAdapter;

import java.util.List;

/**
 * "我的"页面菜单项的适配器
 */
public class MeMenuAdapter extends MyBaseAdapter<MenuItem> {
    /**
     * Reassigned on every getView call, so it only ever refers to the holder of the row being
     * bound at that moment.
     */
    private ViewHolder viewHolder;
    public MeMenuAdapter(Context context, List<MenuItem> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the item layout's root layout parameters are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_me_menu, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
            viewHolder.tvNewMessage = (TextView) convertView.findViewById(R.id.item_iv_new_message);
            viewHolder.ivDivider = (ImageView) convertView.findViewById(R.id.item_iv_divider);
            viewHolder.tvTotal = (TextView)convertView.findViewById(R.id.item_voice_total);
            viewHolder.micon = (ImageView) convertView.findViewById(R.id.item_tv_icon);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row brings its holder back through the tag, which avoids repeating the
            // findViewById lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MenuItem item = data.get(position);
        // A null item leaves the recycled row showing whatever it held before.
        if (item != null) {
            viewHolder.tvTitle.setText(item.getTitle());
            viewHolder.micon.setBackgroundResource(item.getIcon_id());
            if (item.showDivider) {
                viewHolder.ivDivider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivDivider.setVisibility(View.GONE);
            }
            Log.v("++++", position+"    "+item.messageTotal);
            //判断是否是 消息中心那栏， 然后判断是否>0而决定是否显示红球
            if(position == 5 && item.messageTotal>0){
                viewHolder.tvNewMessage.setVisibility(View.VISIBLE);
                // Prefixing with an empty string makes setText take the number as text rather than
                // as a string resource id.
                viewHolder.tvNewMessage.setText(""+item.messageTotal);
            }else{
                viewHolder.tvNewMessage.setVisibility(View.GONE);
            }
            //判断是否是第一栏， 然后显示用户的文章总数
            if(position == 0){
                // Both checks are needed: a logged-in state with no stored user still hides the
                // count.
                if(LoginManager.isLogin() && LoginManager.getUser() != null){
                    viewHolder.tvTotal.setVisibility(View.VISIBLE);
                    viewHolder.tvTotal.setText(""+LoginManager.getUser().getarticlecount());
                }else{
                    viewHolder.tvTotal.setVisibility(View.GONE);
                }
            }else{
                viewHolder.tvTotal.setVisibility(View.GONE);
            }

        }
        return convertView;
    }
    /**
     * Caches the five child views of one row so binding does not search the view tree each time.
     */
    private class ViewHolder {
        public TextView tvTitle;
        public TextView tvTotal;
        public TextView tvNewMessage;
        public ImageView ivDivider;
        public ImageView micon;
    }
}
