/*
 * Binds three views of an OfflinePackageDeleteActivity. inject looks up each view in the source as
 * a required view and casts it into the target's field of the same name. reset sets those same
 * three fields back to null.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class OfflinePackageDeleteActivity$$ViewInjector<T extends OfflinePackageDeleteActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // For each field, the lookup and the cast get the same id and the same description, so a
    // missing view or a wrong type reports the field by name.
    view = finder.findRequiredView(source, 2131624194, "field 'selectAll'");
    target.selectAll = finder.castView(view, 2131624194, "field 'selectAll'");
    view = finder.findRequiredView(source, 2131624197, "field 'clearBut'");
    target.clearBut = finder.castView(view, 2131624197, "field 'clearBut'");
    view = finder.findRequiredView(source, 2131624195, "field 'allImage'");
    target.allImage = finder.castView(view, 2131624195, "field 'allImage'");
  }

  @Override public void reset(T target) {
    target.selectAll = null;
    target.clearBut = null;
    target.allImage = null;
  }
}
