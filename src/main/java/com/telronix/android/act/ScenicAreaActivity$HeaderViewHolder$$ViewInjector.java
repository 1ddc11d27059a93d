/*
 * Fills the header holder's eight view fields from the header layout by numeric id, and routes a
 * debounced tap on the download button to the holder's onClickDownload. The holder's constructor
 * calls inject right after inflating its layout, and reset clears the same eight fields.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class ScenicAreaActivity$HeaderViewHolder$$ViewInjector<T extends ScenicAreaActivity$HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Lookups run against the source passed in, which the holder supplies as its own inflated
    // header root, not the activity.
    view = finder.findRequiredView(source, 2131624431, "field 'ivScenicCover'");
    target.ivScenicCover = finder.castView(view, 2131624431, "field 'ivScenicCover'");
    view = finder.findRequiredView(source, 2131624432, "field 'ivScenicCoverBlur'");
    target.ivScenicCoverBlur = finder.castView(view, 2131624432, "field 'ivScenicCoverBlur'");
    view = finder.findRequiredView(source, 2131624433, "field 'tvScenicTitle'");
    target.tvScenicTitle = finder.castView(view, 2131624433, "field 'tvScenicTitle'");
    view = finder.findRequiredView(source, 2131624434, "field 'tvScenicCount'");
    target.tvScenicCount = finder.castView(view, 2131624434, "field 'tvScenicCount'");
    view = finder.findRequiredView(source, 2131624307, "field 'tvVoiceCount'");
    target.tvVoiceCount = finder.castView(view, 2131624307, "field 'tvVoiceCount'");
    view = finder.findRequiredView(source, 2131624512, "field 'btnDownload' and method 'onClickDownload'");
    target.btnDownload = finder.castView(view, 2131624512, "field 'btnDownload'");
    // btnDownload is the only view here that gets a listener; the other seven fields are only
    // displayed or toggled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickDownload();
        }
      });
    view = finder.findRequiredView(source, 2131624256, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, 2131624256, "field 'pbLoading'");
    view = finder.findRequiredView(source, 2131624306, "field 'layoutDownload'");
    target.layoutDownload = finder.castView(view, 2131624306, "field 'layoutDownload'");
  }

  /**
   * Leaves the click listener on the button; only the field references are cleared.
   */
  @Override public void reset(T target) {
    target.ivScenicCover = null;
    target.ivScenicCoverBlur = null;
    target.tvScenicTitle = null;
    target.tvScenicCount = null;
    target.tvVoiceCount = null;
    target.btnDownload = null;
    target.pbLoading = null;
    target.layoutDownload = null;
  }
}
