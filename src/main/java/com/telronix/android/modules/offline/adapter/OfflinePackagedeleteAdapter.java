/*
 * Adapter for the delete screen that draws each offline package with its cover, title, size line,
 * download state and a selection mark taken from the item's delete flag. Tapping a row's select
 * area flips that item's flag, redraws the list and asks the hosting activity to recount the
 * title. As a result, the adapter and the activity's select-all both edit the same flags in the
 * shared list. Status handling uses the same codes as the plain package list but shows no progress
 * bar. The context passed in must be an OfflinePackageDeleteActivity, since the count refresh
 * casts it.
 */
package com.telronix.android.modules.offline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.GuideVoices;
import com.telronix.android.modules.offline.OfflinePackageDeleteActivity;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.offline.OfflineManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.NumberFormat;
import java.util.List;

public class OfflinePackagedeleteAdapter extends BaseAdapter {

    private List<GuideVoices> list;
    private Context context;
    private OfflinedeleteAdapter.ViewHolder viewholder;
    private OfflinePackagedeleteAdapter.ChildViewHolder viewholderOnChild;
    private int prgress = 0;
    private DisplayImageOptions mOptions;
    private int size;

    public OfflinePackagedeleteAdapter(Context c, List<GuideVoices> list) {
        this.list = list;
        context = c;
        mOptions = ImageLoaderUtils.createOptions(R.drawable.transparent_bg);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 返回数量
     */
    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return list != null ? list.size() : 0;
    }

    /**
     * 返回指定位置的数据
     */
    @Override
    public Object getItem(int position) {
        return (list != null && list.size() > position) ? list.get(position) : null;
    }

    /**
     * 获取列表项的ID
     */
    @Override
    public long getItemId(int position) {
        // Every row gets the constant id 0, and ids are declared unstable.
        return 0;
    }

    /**
     * 获取列表项的View视图
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Children are inflated and looked up only for a fresh row; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            viewholderOnChild = new OfflinePackagedeleteAdapter.ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_package_offline_delete_voice, null);

            viewholderOnChild.tvTitle = (TextView) convertView
                    .findViewById(R.id.item_tv_title);

            viewholderOnChild.ivCover = (ImageView) convertView
                    .findViewById(R.id.item_iv_cover);

            viewholderOnChild.ivDeleteSelected = (ImageView) convertView.findViewById(R.id.iv_delete_selected);

            viewholderOnChild.llChangeSelect = (LinearLayout) convertView.findViewById(R.id.ll_change_select);

            viewholderOnChild.errorlayout = (TextView) convertView.findViewById(R.id.error_layout);

            viewholderOnChild.tvPackageMessage = (TextView) convertView
                    .findViewById(R.id.item_tv_package_message);

            viewholderOnChild.tvDownloadProgress = (TextView) convertView
                    .findViewById(R.id.tv_download_progress);

            convertView.setTag(viewholderOnChild);
        } else {
            viewholderOnChild = (OfflinePackagedeleteAdapter.ChildViewHolder) convertView.getTag();
        }

        final GuideVoices offline = list.get(position);
        if (offline != null) {
            viewholderOnChild.tvTitle.setText(offline.getTitle());
            viewholderOnChild.tvPackageMessage.setText(offline.getVoiceTotal() + "个故事，共"
                    + AccountUtils.showSize(offline.getSize()));
            // Status 1 shows the size line, 4 shows a percentage and 3 shows the error text; other
            // values leave the recycled row's visibilities untouched.
            switch (OfflineManager.getInstance().GetDownStatus(context, offline.getId())) {
                case 1:
                    viewholderOnChild.tvPackageMessage.setVisibility(View.VISIBLE);
                    viewholderOnChild.tvDownloadProgress.setVisibility(View.GONE);
                    viewholderOnChild.errorlayout.setVisibility(View.GONE);
                    break;
                case 4://进度
                    viewholderOnChild.tvPackageMessage.setVisibility(View.GONE);
                    viewholderOnChild.tvDownloadProgress.setVisibility(View.VISIBLE);
                    viewholderOnChild.errorlayout.setVisibility(View.GONE);
                    int prgress = 0;
                    prgress = OfflineManager.getInstance().GetSuccess(context, offline.getId());
                    // With a total of zero and a count of zero or more, the finished branch runs,
                    // so the division is skipped.
                    if (prgress < offline.getTotal()) {
                        // For 45 of 60 successes, f = 0.75, which the percent format shows as
                        // 75.00%.
                        float f = (float) prgress / offline.getTotal();
                        NumberFormat nt = NumberFormat.getPercentInstance();
                        nt.setMinimumFractionDigits(2);
                        viewholderOnChild.tvDownloadProgress.setText(nt.format(f));
                    } else if (prgress >= offline.getTotal()) {
                        viewholderOnChild.tvPackageMessage.setVisibility(View.VISIBLE);
                        viewholderOnChild.tvDownloadProgress.setVisibility(View.GONE);
                        viewholderOnChild.errorlayout.setVisibility(View.GONE);
                    }
                    break;
                case 3://错误
                    viewholderOnChild.tvPackageMessage.setVisibility(View.GONE);
                    viewholderOnChild.tvDownloadProgress.setVisibility(View.GONE);
                    viewholderOnChild.errorlayout.setVisibility(View.VISIBLE);
                    break;
            }
            // The cover loads asynchronously, using the transparent placeholder options from the
            // constructor.
            ImageLoader.getInstance().displayImage(offline.cover.getX640(), viewholderOnChild.ivCover, mOptions);
            viewholderOnChild.tvTitle.setText(offline.getTitle());
            // The mark is set on every bind so that a recycled row never keeps another item's
            // selection.
            if (offline.mdelete) {
                viewholderOnChild.ivDeleteSelected.setImageResource(R.drawable.ic_smart_offline_checkout_s);
            } else {
                viewholderOnChild.ivDeleteSelected.setImageResource(R.drawable.ic_smart_offline_checkout_n);
            }

            // A new listener is set on each bind, so the captured position always matches the item
            // now shown in this row.
            viewholderOnChild.llChangeSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag of the item at that position, for example from unselected to
                    // selected; the activity's select-all state is not changed by this.
                    list.get(position).mdelete = !list.get(position).mdelete;
                    notifyDataSetChanged();
                    // Runs after the redraw so that the title counts the flag that was just
                    // changed.
                    SetNotifyData();
                }
            });
        }

        return convertView;
    }

    /**
     * Child views of one row, kept as the row's tag.
     */
    public class ChildViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvPackageMessage;
        TextView tvDownloadProgress;
        ImageView ivDeleteSelected;
        LinearLayout llChangeSelect;
        TextView errorlayout;
    }

    /**
     * Recounts the selected items into the activity title; this throws ClassCastException if the
     * adapter was built with any other context.
     */
    public void SetNotifyData() {
        ((OfflinePackageDeleteActivity) context).settitles();
    }

    public void setLong(int size) {
        this.size = size;
    }

}
