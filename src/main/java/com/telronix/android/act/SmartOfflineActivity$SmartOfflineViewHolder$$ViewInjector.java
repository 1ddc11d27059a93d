/*
 * Binds the select-all checkbox of SmartOfflineActivity's list header into its view holder and
 * wires a debounced click on that same view to onClickSelectAll. reset clears only the field and
 * leaves the listener on the view.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class SmartOfflineActivity$SmartOfflineViewHolder$$ViewInjector<T extends SmartOfflineActivity.SmartOfflineViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624435, "field 'tvCheckBox' and method 'onClickSelectAll'");
    target.tvCheckBox = finder.castView(view, 2131624435, "field 'tvCheckBox'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickSelectAll();
        }
      });
  }

  @Override public void reset(T target) {
    target.tvCheckBox = null;
  }
}
