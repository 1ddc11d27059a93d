/*
 * Binds the four views of OfflinePackageFragment by numeric id, failing through findRequiredView
 * when one is absent, and casts each into the matching package-private field. reset nulls the same
 * fields so the fragment drops its references to a discarded view tree.
 */
package com.telronix.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class OfflinePackageFragment$$ViewInjector<T extends com.telronix.android.fragment.OfflinePackageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624193, "field 'listView'");
    target.listView = finder.castView(view, 2131624193, "field 'listView'");
    view = finder.findRequiredView(source, 2131624530, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, 2131624530, "field 'tvEmpty'");
    view = finder.findRequiredView(source, 2131624529, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, 2131624529, "field 'ivEmpty'");
    view = finder.findRequiredView(source, 2131624528, "field 'layoutEmpty'");
    target.layoutEmpty = finder.castView(view, 2131624528, "field 'layoutEmpty'");
  }

  /**
   * Only the fields are cleared; the views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.tvEmpty = null;
    target.ivEmpty = null;
    target.layoutEmpty = null;
  }
}
