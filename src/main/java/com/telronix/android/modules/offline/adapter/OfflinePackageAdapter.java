/*
 * Adapter that draws one row per offline package, with a cover image, a title, a story count and
 * size line, and a download state. Each bind asks the offline manager for the package's download
 * status and, while it is downloading, for its success count, so a row reflects the manager's
 * state at the moment it is drawn. Callers refresh the rows with notifyDataSetChanged. Rows are
 * recycled through a view holder stored as the view's tag. The list is held by reference, so
 * changes made by its owner show up on the next refresh.
 */
package com.telronix.android.modules.offline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.GuideVoices;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.offline.OfflineManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.NumberFormat;
import java.util.List;

public class OfflinePackageAdapter extends BaseAdapter {

    private List<GuideVoices> list;
    private Context context;
    private OfflinedeleteAdapter.ViewHolder viewholder;
    private OfflinePackageAdapter.ChildViewHolder viewholderOnChild;
    /**
     * Package of the row currently being bound; it is overwritten on every getView call.
     */
    private GuideVoices offline;
    private DisplayImageOptions mOptions;

    public OfflinePackageAdapter(Context c, List<GuideVoices> list) {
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
        // Every row reports id 0, which matches hasStableIds returning false.
        return 0;
    }

    /**
     * 获取列表项的View视图
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when there is no recycled view; its children are looked up
        // once and kept in the holder.
        if (convertView == null) {
            viewholderOnChild = new OfflinePackageAdapter.ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_package_offline_voice, null);

            viewholderOnChild.tvTitle = (TextView) convertView
                    .findViewById(R.id.item_tv_title);

            viewholderOnChild.ivCover = (ImageView) convertView
                    .findViewById(R.id.item_iv_cover);

            viewholderOnChild.errorlayout = (TextView) convertView.findViewById(R.id.error_layout);

            viewholderOnChild.tvPackageMessage = (TextView) convertView
                    .findViewById(R.id.item_tv_package_message);

            viewholderOnChild.tvDownloadProgress = (TextView) convertView
                    .findViewById(R.id.tv_download_progress);

            viewholderOnChild.progressBar1 = (ProgressBar) convertView
                    .findViewById(R.id.progressBar_offline);
            convertView.setTag(viewholderOnChild);
        } else {
            viewholderOnChild = (OfflinePackageAdapter.ChildViewHolder) convertView.getTag();
        }

        // The position comes from getCount, so it is within the list; a null element skips all
        // binding and leaves the recycled content.
        offline = list.get(position);
        if (offline != null) {
            Log.d("====1", "状态：" + OfflineManager.getInstance().GetDownStatus(context, offline.getId()) + "hhhh" + offline.getId());
            // Status 1 shows the package message, 4 shows download progress and 3 shows the error
            // text; for any other value no branch runs and the visibilities stay as the recycled
            // row left them.
            switch (OfflineManager.getInstance().GetDownStatus(context, offline.getId())) {
                case 1:
                    viewholderOnChild.tvPackageMessage.setVisibility(View.VISIBLE);
                    viewholderOnChild.tvDownloadProgress.setVisibility(View.GONE);
                    viewholderOnChild.errorlayout.setVisibility(View.GONE);
                    viewholderOnChild.progressBar1.setVisibility(View.GONE);
                    break;
                case 4://进度
                    viewholderOnChild.tvPackageMessage.setVisibility(View.GONE);
                    viewholderOnChild.tvDownloadProgress.setVisibility(View.VISIBLE);
                    viewholderOnChild.errorlayout.setVisibility(View.GONE);
                    int prgress = 0;
                    prgress = OfflineManager.getInstance().GetSuccess(context, offline.getId());
                    // A total of zero with a count of zero or more falls to the finished branch,
                    // so the division is not reached.
                    if (prgress < offline.getVoiceTotal()) {
                        // For example, 30 of 120 stories gives f = 0.25, which is shown as 25.00%
                        // with the two forced fraction digits, and p = 25 drives the progress bar.
                        float f = (float) prgress / offline.getVoiceTotal();
                        NumberFormat nt = NumberFormat.getPercentInstance();
                        nt.setMinimumFractionDigits(2);
                        int p = (int) (f * 100);
                        Log.d("===1", p + "                " + f);
                        viewholderOnChild.tvDownloadProgress.setText(nt.format(f));
                        viewholderOnChild.progressBar1.setVisibility(View.VISIBLE);
                        viewholderOnChild.progressBar1.setProgress(p);
                    } else if (prgress >= offline.getVoiceTotal()) {
                        viewholderOnChild.tvPackageMessage.setVisibility(View.VISIBLE);
                        viewholderOnChild.tvDownloadProgress.setVisibility(View.GONE);
                        viewholderOnChild.errorlayout.setVisibility(View.GONE);
                        viewholderOnChild.progressBar1.setVisibility(View.GONE);
                    }
                    break;
                case 3://错误
                    viewholderOnChild.tvPackageMessage.setVisibility(View.GONE);
                    viewholderOnChild.tvDownloadProgress.setVisibility(View.GONE);
                    viewholderOnChild.errorlayout.setVisibility(View.VISIBLE);
                    viewholderOnChild.progressBar1.setVisibility(View.GONE);
                    break;
            }
            // The cover loads asynchronously, using the transparent placeholder options built in
            // the constructor.
            ImageLoader.getInstance().displayImage(offline.cover.getX640(), viewholderOnChild.ivCover, mOptions);
            viewholderOnChild.tvTitle.setText(offline.getTitle());
            viewholderOnChild.tvPackageMessage.setText(offline.getVoiceTotal() + "个故事，共"
                    + AccountUtils.showSize(offline.getSize()));
        }

        return convertView;
    }

    /**
     * Holds the child views of one row so that rebinding avoids repeated view lookups.
     */
    public class ChildViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvPackageMessage;
        TextView tvDownloadProgress;
        TextView errorlayout;
        ProgressBar progressBar1;
    }

}
