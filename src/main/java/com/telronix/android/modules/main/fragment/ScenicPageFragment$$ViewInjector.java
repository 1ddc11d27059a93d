/*
 * Binds the scenic page layout to ScenicPageFragment. The cover, title and voice-count views are
 * cast into its fields, and the container gets a debounced click handler that calls
 * onClickContainer. reset nulls those three fields.
 */
package com.telronix.android.modules.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;
import com.telronix.android.views.AutoFitCompoundTextView;

public class ScenicPageFragment$$ViewInjector<T extends ScenicPageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // The view at tv_title must be an AutoFitCompoundTextView to match the field's type.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_voice_count, "field 'tvVoiceCount'");
    target.tvVoiceCount = finder.castView(view, R.id.tv_voice_count, "field 'tvVoiceCount'");
    // The container is only a click target and is not kept in a field.
    view = finder.findRequiredView(source, R.id.layout_container_scenic, "method 'onClickContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickContainer();
        }
      });
  }

  /**
   * Clears only the fields; the container's listener stays attached to the view.
   */
  @Override public void reset(T target) {
    target.ivCover = null;
    target.tvTitle = null;
    target.tvVoiceCount = null;
  }
}
