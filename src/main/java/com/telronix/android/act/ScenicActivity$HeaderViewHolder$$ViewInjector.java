/*
 * Binds the seven annotated views of ScenicActivity.HeaderViewHolder to its inflated header
 * layout. inject resolves each id in source, casts the view to the field type and stores it. Only
 * the scenic count view also gets a debounced click listener, which calls onClickScenicCount.
 * reset nulls the same seven fields.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ScenicActivity$HeaderViewHolder$$ViewInjector<T extends ScenicActivity.HeaderViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The holder's constructor calls ButterKnife.inject with the header root as source, so every id
   * here must be present in that header layout or the lookup fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624431, "field 'ivScenicCover'");
    target.ivScenicCover = finder.castView(view, 2131624431, "field 'ivScenicCover'");
    view = finder.findRequiredView(source, 2131624432, "field 'ivScenicCoverBlur'");
    target.ivScenicCoverBlur = finder.castView(view, 2131624432, "field 'ivScenicCoverBlur'");
    view = finder.findRequiredView(source, 2131624433, "field 'tvScenicTitle'");
    target.tvScenicTitle = finder.castView(view, 2131624433, "field 'tvScenicTitle'");
    view = finder.findRequiredView(source, 2131624434, "field 'tvScenicCount' and method 'onClickScenicCount'");
    target.tvScenicCount = finder.castView(view, 2131624434, "field 'tvScenicCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickScenicCount();
        }
      });
    view = finder.findRequiredView(source, 2131624307, "field 'tvVoiceCount'");
    target.tvVoiceCount = finder.castView(view, 2131624307, "field 'tvVoiceCount'");
    view = finder.findRequiredView(source, 2131624512, "field 'btnDownload'");
    target.btnDownload = finder.castView(view, 2131624512, "field 'btnDownload'");
    view = finder.findRequiredView(source, 2131624256, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, 2131624256, "field 'pbLoading'");
  }

  /**
   * Listeners stay attached to the views; only the holder's references are cleared.
   */
  @Override public void reset(T target) {
    target.ivScenicCover = null;
    target.ivScenicCoverBlur = null;
    target.tvScenicTitle = null;
    target.tvScenicCount = null;
    target.tvVoiceCount = null;
    target.btnDownload = null;
    target.pbLoading = null;
  }
}
