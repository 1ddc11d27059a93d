/*
 * Binds the login screen's two text fields and three click handlers onto a SecondLoginActivity,
 * and unbinds the fields again. inject looks up each view, which must be present. castView stores
 * the field views in their typed fields, and each button view gets a debounced listener that calls
 * the matching method on target.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class SecondLoginActivity$$ViewInjector<T extends SecondLoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field or method for ButterKnife's error message when
    // the view is missing.
    view = finder.findRequiredView(source, 2131624158, "field 'etUsername'");
    target.etUsername = finder.castView(view, 2131624158, "field 'etUsername'");
    view = finder.findRequiredView(source, 2131624159, "field 'etPassword'");
    target.etPassword = finder.castView(view, 2131624159, "field 'etPassword'");
    view = finder.findRequiredView(source, 2131624059, "method 'clickLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickLogin();
        }
      });
    view = finder.findRequiredView(source, 2131624157, "method 'clickReg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickReg();
        }
      });
    view = finder.findRequiredView(source, 2131624160, "method 'clickForgotPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickForgotPassword();
        }
      });
  }

  /**
   * Only the two fields are cleared, and the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.etUsername = null;
    target.etPassword = null;
  }
}
