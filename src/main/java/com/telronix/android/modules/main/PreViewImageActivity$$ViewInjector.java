/*
 * Binds the vp_view ViewPager of a PreViewImageActivity. inject finds the required view in the
 * source and casts it into the vpView field, and reset sets that field back to null.
 */
package com.telronix.android.modules.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class PreViewImageActivity$$ViewInjector<T extends PreViewImageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = (ViewPager) finder.castView(view, R.id.vp_view, "field 'vpView'");
  }

  @Override public void reset(T target) {
    target.vpView = null;
  }
}
