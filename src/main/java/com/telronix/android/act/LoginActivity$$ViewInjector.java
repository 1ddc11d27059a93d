/*
 * Wires LoginActivity's click handlers without binding any fields. Three views all call
 * clickThirdLogin with the clicked view, which tells them apart by id, and two more call go2Login
 * and register. Every listener is debouncing.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewInjector<T extends com.telronix.android.act.LoginActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Passing p0 through lets the shared handler switch on the clicked view's id.
    view = finder.findRequiredView(source, 2131624154, "method 'clickThirdLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickThirdLogin(p0);
        }
      });
    view = finder.findRequiredView(source, 2131624155, "method 'clickThirdLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickThirdLogin(p0);
        }
      });
    view = finder.findRequiredView(source, 2131624156, "method 'clickThirdLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickThirdLogin(p0);
        }
      });
    view = finder.findRequiredView(source, 2131624059, "method 'go2Login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.go2Login();
        }
      });
    view = finder.findRequiredView(source, 2131624157, "method 'register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.register();
        }
      });
  }

  /**
   * Empty because inject assigns no fields of the target.
   */
  @Override public void reset(T target) {
  }
}
