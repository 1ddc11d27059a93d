/*
 * Builds and drives the list header of the scenic screen. The constructor inflates the header
 * layout and injects its views, and starts with the title icon, voice count and download button
 * hidden. The owning activity adds getRootView as a list header and hands the blur cover to the
 * list. It then calls setFadeAlpha as the list scrolls and bindScenic once the scenic is known.
 * The holder reads and writes the activity's package-level fields directly (scenic, shareEntity,
 * listView, adapter, mShare and the top download views), so those must be set before its methods
 * run.
 */
package com.telronix.android.act;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.d.a.b.d_2;
import com.d.a.b.g_2;
import com.telronix.android.R;
import com.telronix.android.entity.Scenic;
import com.telronix.android.util.ImageOptionsFactory;
import com.telronix.android.views.CompoundTextView;

public class ScenicAreaActivity$HeaderViewHolder {
    @InjectView(R.id.iv_scenic_cover)
    ImageView ivScenicCover;

    @InjectView(R.id.iv_scenic_cover_blur)
    ImageView ivScenicCoverBlur;

    @InjectView(R.id.tv_scenic_title)
    CompoundTextView tvScenicTitle;

    @InjectView(R.id.tv_scenic_count)
    CompoundTextView tvScenicCount;

    @InjectView(R.id.tv_voice_count)
    TextView tvVoiceCount;

    @InjectView(R.id.btn_download)
    TextView btnDownload;

    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;

    @InjectView(R.id.layout_download)
    RelativeLayout layoutDownload;

    /**
     * Owning activity; the holder reaches into its fields rather than receiving values as
     * arguments.
     */
    final ScenicAreaActivity activity;
    private View rootView;

    public ScenicAreaActivity$HeaderViewHolder(ScenicAreaActivity activity) {
        this.activity = activity;
        // Inflated with a null parent, so the view is not attached here; the activity adds it to
        // the list as a header.
        rootView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_scenic_item_header, null);
        ButterKnife.inject(this, rootView);
        // Must follow inject, because it touches injected fields that are null until then.
        hideDefaultViews();
    }

    private void hideDefaultViews() {
        // 0 is the value bindScenic also passes when the scenic has no fish beacon.
        tvScenicTitle.setIcon(0);
        tvVoiceCount.setVisibility(View.GONE);
        btnDownload.setVisibility(View.GONE);
    }

    public ImageView getBlurCover() {
        return ivScenicCoverBlur;
    }

    /**
     * Fades title and count against the list's alpha: 0 leaves them opaque, 0.25 gives 0.75, and 1
     * makes them fully transparent while they keep their layout space.
     */
    public void setFadeAlpha(float alpha) {
        tvScenicTitle.setAlpha(1.0f - alpha);
        tvScenicCount.setAlpha(1.0f - alpha);
    }

    public void setLayoutVisibility(int layoutVisibility) {
        layoutDownload.setVisibility(layoutVisibility);
    }

    public void bindScenic(Scenic scenic) {
        // The remote path is taken only when the cover exists and its getX640 value is non-empty;
        // that value must not be null here, or isEmpty throws.
        if (scenic.cover != null && !scenic.cover.getX640().isEmpty()) {
            d_2 options = ImageOptionsFactory.create(R.drawable.icon_user_default_voice);
            g_2.a().a(scenic.cover.getX640(), ivScenicCover, options, new CoverLoadingListener(this));
        } else {
            // Without a cover the default drawable is decoded separately for the share image and
            // for the list's blur bitmap.
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_user_default_voice);
            activity.shareEntity.imgBitmap = bitmap;
            activity.listView.setBlurBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_user_default_voice));
        }
        // Title and icon come from activity.scenic, not from the parameter, so the activity stores
        // the scenic before calling this.
        tvScenicTitle.setText(activity.scenic.getTitle());
        tvScenicTitle.setIcon(activity.scenic.hasFishBeacon() ? R.drawable.icon_owner_fish_30 : 0);
        tvScenicCount.setVisibility(View.GONE);
        activity.mShare.setVisibility(View.VISIBLE);
        // While the activity has no adapter, the location and guide info are not passed on.
        if (activity.adapter != null) {
            activity.adapter.setLocation(scenic.location);
            activity.adapter.setGuideInfo(scenic.getScenicGuideInfo());
        }

    }

    /**
     * true shows both download buttons and hides both spinners, on the header and on the
     * activity's top bar; false does the reverse. removeFooter passes true, and a tap made before
     * then passes false.
     */
    public void showDownloadState(boolean isDownloading) {
        btnDownload.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        pbLoading.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
        activity.btnTopDownload.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        activity.pbTopLoading.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
    }

    public View getRootView() {
        return rootView;
    }

    @OnClick(R.id.btn_download)
    public void onClickDownload() {
        if (activity.footerRemoved) {
            activity.initPresenter();
        } else {
            activity.downloadPending = true;
            showDownloadState(false);
        }
    }
}
