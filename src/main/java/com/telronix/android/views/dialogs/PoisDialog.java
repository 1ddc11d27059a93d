/*
 * Builds a cancelable dialog that shows a point of interest: a cover image, a title, a description
 * and a linked item with its own title and thumbnail. The constructor inflates the layout and
 * wires the link-title click once. displayPois then fills the views and stores the Poi that the
 * click handler reads later, so it must be called before the link does anything.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.Poi;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PoisDialog extends BaseDialog {
    private Poi mPoi;
    private DisplayImageOptions options;
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvLinkTitle;
    private ImageView ivLinkCover;

    public PoisDialog(final Activity context) {
        dialog = new FishDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_l_pois, null);

        ivCover = (ImageView) view.findViewById(R.id.iv_pois_cover);
        tvTitle = (TextView) view.findViewById(R.id.tv_pois_title);
        tvDesc = (TextView) view.findViewById(R.id.tv_pois_desc);
        tvLinkTitle = (TextView) view.findViewById(R.id.tv_link_title);
        ivLinkCover = (ImageView) view.findViewById(R.id.iv_link_cover);

        // Reads mPoi at click time rather than capturing it, so the link follows the latest
        // displayPois call; before any call, or after a null one, the tap is ignored.
        tvLinkTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPoi != null) {
                    SkipUtils.skipByScheme(context, mPoi.link.getLink());
                }
            }
        });

        dialog.addView(view);
        dialog.setCancelable(true);
        // The options are built from the transparent drawable resource, and both image loads in
        // displayPois share them.
        options = ImageLoaderUtils.createOptions(R.drawable.transparent_bg);
    }

    public void displayPois(Poi poi) {
        // Stored even when null, which turns the link click into a no-op; in that case the text
        // and image views keep whatever the previous Poi put there.
        mPoi = poi;

        if (poi != null) {
            tvTitle.setText(poi.getTitle());
            tvDesc.setText(poi.getDescription());
            // When a cover is absent no load is started, so that image view keeps its previous
            // content; the main cover uses the 640 variant and the link thumbnail the 160 one.
            if (poi.cover != null)
                ImageLoader.getInstance().displayImage(poi.cover.getX640(), ivCover, options);

            tvLinkTitle.setText(poi.link.getTitle());
            if (poi.link.cover != null)
                ImageLoader.getInstance().displayImage(poi.link.cover.getX160(), ivLinkCover, options);
        }
    }
}
