/*
 * Binds the login screen's username and password fields and attaches click handlers on the submit,
 * register and forgot-password views that call the matching activity methods, looking each view up
 * by id through ButterKnife's finder. It must run after the layout is set, because
 * findRequiredView throws when an id is absent; reset clears only the two field references.
 */
package com.telronix.android.modules.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

public class SecondLoginActivity$$ViewInjector<T extends SecondLoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'clickLogin'");
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // released, so a quick double tap calls clickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reg, "method 'clickReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickReg();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_reg, "method 'clickForgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickForgotPassword();
      }
    });
  }

  /**
   * Listeners stay attached to the views; only the activity's field references are dropped here.
   */
  @Override public void reset(T target) {
    target.etUsername = null;
    target.etPassword = null;
  }
}
