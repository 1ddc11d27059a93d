/*
 * Binds the third-party register screen. The btnSubmit and etUsername fields are looked up and
 * cast, and debouncing click listeners call submit for the submit button and haveAccount for
 * tv_have_account. reset nulls the two fields but leaves both listeners attached.
 */
package com.telronix.android.modules.thridlogin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

public class ThirdRegActivity$$ViewInjector<T extends ThirdRegActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The debouncing listener drops a repeat tap that arrives before the first one is handled, so
    // a quick double tap runs submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.submit();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    // This view gets only a click binding; no field holds it.
    view = (View) finder.findRequiredView(source, R.id.tv_have_account, "method 'haveAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.haveAccount();
      }
    });
  }

  @Override public void reset(T target) {
    target.btnSubmit = null;
    target.etUsername = null;
  }
}
