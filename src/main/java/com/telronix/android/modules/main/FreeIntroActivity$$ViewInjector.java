/*
 * Binds FreeIntroActivity's intro text and back image by id, and wires the back image's clicks to
 * onClickBack; reset nulls both fields.
 */
package com.telronix.android.modules.main;

import android.view.View;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class FreeIntroActivity$$ViewInjector<T extends com.telronix.android.modules.main.FreeIntroActivity> implements ButterKnife.Injector<T>{

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_free_intro, "field 'tvFreeIntro'");
    target.tvFreeIntro = finder.castView(view, R.id.tv_free_intro, "field 'tvFreeIntro'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores rapid repeat clicks, so onClickBack does not fire several
    // times from one burst of taps.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickBack();
      }
    });
  }

  @Override public void reset(T target) {
    target.tvFreeIntro = null;
    target.ivBack = null;
  }
}
