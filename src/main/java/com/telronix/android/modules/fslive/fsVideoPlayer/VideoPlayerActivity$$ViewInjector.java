/*
 * Finds the back ImageView in the source, stores it in the activity's ivBack field, and sends its
 * clicks through a debouncing listener to the activity's ivBack method. reset clears the field
 * again.
 */
package com.telronix.android.modules.fslive.fsVideoPlayer;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

public class VideoPlayerActivity$$ViewInjector<T extends com.telronix.android.modules.fslive.fsVideoPlayer.VideoPlayerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops repeated taps that arrive close together, so ivBack is not
    // called several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.ivBack();
        }
      });
  }

  @Override public void reset(T target) {
    target.ivBack = null;
  }
}
