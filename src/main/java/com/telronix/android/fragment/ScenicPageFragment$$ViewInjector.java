/*
 * Binds ScenicPageFragment's cover, title and voice-count views from a root view and routes taps
 * on the container to onClickContainer; reset drops the three view references.
 */
package com.telronix.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class ScenicPageFragment$$ViewInjector<T extends com.telronix.android.fragment.ScenicPageFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails here, with the quoted
    // text naming the field.
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvVoiceCount, "field 'tvVoiceCount'");
    target.tvVoiceCount = finder.castView(view, R.id.tvVoiceCount, "field 'tvVoiceCount'");
    view = finder.findRequiredView(source, R.id.llContainer, "method 'onClickContainer'");
    // The container gets no field, so reset leaves it alone; its listener ignores rapid repeat
    // taps before calling onClickContainer.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickContainer();
        }
      });
  }

  @Override public void reset(T target) {
    target.ivCover = null;
    target.tvTitle = null;
    target.tvVoiceCount = null;
  }
}
