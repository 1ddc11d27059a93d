/*
 * Binds the three account buttons to the activity's fields and sends a click on any of them to
 * bound with the clicked view, which picks the account type from the view's id. reset clears the
 * fields.
 */
package com.telronix.android.act;

import android.view.View;

import com.telronix.android.R;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class BoundAccountActivity$$ViewInjector<T extends BoundAccountActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing, so the layout must
    // contain all three buttons.
    view = finder.findRequiredView(source, R.id.btnQq, "field 'btnQq' and method 'bound'");
    target.btnQq = finder.castView(view, R.id.btnQq, "field 'btnQq'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Each listener passes the clicked view itself, because one method serves all three
        // buttons.
        @Override public void doClick(View p0) {
          target.bound(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnWeibo, "field 'btnWeibo' and method 'bound'");
    target.btnWeibo = finder.castView(view, R.id.btnWeibo, "field 'btnWeibo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.bound(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnWeChat, "field 'btnWeChat' and method 'bound'");
    target.btnWeChat = finder.castView(view, R.id.btnWeChat, "field 'btnWeChat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.bound(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.btnQq = null;
    target.btnWeibo = null;
    target.btnWeChat = null;
  }
}
