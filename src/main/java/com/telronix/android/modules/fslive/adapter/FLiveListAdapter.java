/*
 * Binds FsCamera items to recycled rows that show a cover image as background and a title, with a
 * top spacer only on the first row. Tapping a row's content panel sets the camera's liked flag and
 * then opens the live screen for it. The item list lives in the inherited data field, which the
 * constructor assigns. Display options are created on the first bind and reused.
 */
package com.telronix.android.modules.fslive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.beldania.common.ui.MyBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FLiveListAdapter extends MyBaseAdapter<FsCamera> {

    private Context mContext;
    private DisplayImageOptions options;

    public FLiveListAdapter(Context context, List<FsCamera> data) {
        this.mContext = context;
        // data is the field inherited from MyBaseAdapter, and the list is stored as passed.
        this.data = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;


        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflation uses the parent's context, while mContext is kept for navigation on click.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_list_like, parent, false);

            viewHolder.ivBack = (ImageView) convertView.findViewById(R.id.iv_bg);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.llContentPanel = (LinearLayout) convertView
                    .findViewById(R.id.ll_contentPanel);
            viewHolder.viewTop = convertView.findViewById(R.id.view_top);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // recycled rows must update the top spacer too
        if(position != 0){
            viewHolder.viewTop.setVisibility(View.GONE);
        }else{
            viewHolder.viewTop.setVisibility(View.VISIBLE);
        }

        // Null items leave the recycled row's previous image, title and click listener in place.
        if (data.get(position) != null) {

            if (options == null) {
                options = ImageLoaderUtils.createOptionsDeaful(R.drawable.placeholder_scenic);
            }

            final FsCamera fsCamera = data.get(position);
            ImageLoader.getInstance().displayImage(fsCamera.getCover().getX640(), viewHolder.ivBack, options);
            viewHolder.tvTitle.setText(fsCamera.getTitle());

            // The listener is set on every bind so the captured fsCamera is the current item. The
            // liked flag is set before skipToLive, so the object passed along already carries it.
            viewHolder.llContentPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fsCamera.setIs_liked(true);
                    SkipUtils.skipToLive(mContext, fsCamera);
                }
            });

        }

        return convertView;
    }

    public class ViewHolder {
        private ImageView ivBack;
        private TextView tvTitle;
        private LinearLayout llContentPanel;
        private View viewTop;
    }

}
