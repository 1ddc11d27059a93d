/*
 * Binds FreeIntroActivity's two view fields by looking each up as a required view and casting it.
 * Clicks on the back image go to onClickBack through a debouncing listener. reset clears both
 * fields so the target no longer holds the views.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class FreeIntroActivity$$ViewInjector<T extends com.telronix.android.act.FreeIntroActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624105, "field 'tvFreeIntro'");
    target.tvFreeIntro = finder.castView(view, 2131624105, "field 'tvFreeIntro'");
    view = finder.findRequiredView(source, 2131624106, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = finder.castView(view, 2131624106, "field 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
