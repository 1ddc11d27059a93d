/*
 * Binds the reset-password screen's views. inject assigns the email EditText to the activity's
 * etEmail and attaches a ResetClickListener to the button tied to resetPassword. reset clears the
 * field reference.
 */
package com.telronix.android.act;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class ResetPasswordActivity$$ViewInjector<T extends ResetPasswordActivity> implements ButterKnife.Injector<T> {
   @Override
   public void inject(ButterKnife.Finder finder, final T target, Object source) {
      target.etEmail = (EditText)finder.castView((View)finder.findRequiredView(source, 2131624188, "field 'etEmail'"), 2131624188, "field 'etEmail'");
      ((View)finder.findRequiredView(source, 2131624059, "method 'resetPassword'")).setOnClickListener(new ResetClickListener(this, target));
   }

   @Override
   public void reset(T target) {
      target.etEmail = null;
   }
}
