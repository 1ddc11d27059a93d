/*
 * Binds ResetPasswordActivity's etEmail field to the et_email view and makes btn_submit call
 * resetPassword through a debouncing click listener. reset clears only etEmail.
 */
package com.telronix.android.modules.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

public class ResetPasswordActivity$$ViewInjector<T extends ResetPasswordActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    // The submit button is kept only through its listener, not in a field.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'resetPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.resetPassword();
        }
      });
  }

  @Override public void reset(T target) {
    target.etEmail = null;
  }
}
