/*
 * Binds ThirdRegActivity's submit button and username field and wires its two click handlers.
 * reset clears the bound fields again.
 */
package com.telronix.android.act;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.telronix.android.R;
import com.telronix.android.views.LimitEditText;

public class ThirdRegActivity$$ViewInjector<T extends ThirdRegActivity> implements Injector<T> {

    @Override
    public void inject(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string names the field or method in that error.
        view = finder.findRequiredView(source, R.id.login_btn_submit, "field 'btnSubmit' and method 'submit'");
        target.btnSubmit = finder.castView(view, R.id.login_btn_submit, "field 'btnSubmit'");
        view.setOnClickListener(new ThirdRegSubmitListener(this,target));
        target.etUsername = finder.castView(finder.findRequiredView(source, R.id.et_username, "field 'etUsername'"), R.id.et_username, "field 'etUsername'");
        ((View) finder.findRequiredView(source, R.id.third_reg_have_account, "method 'haveAccount'")).setOnClickListener(new ThirdRegHaveAccountListener(this,target));
    }   

    @Override
    public void reset(T target) {
        // reset drops only the two fields. The click listeners stay on their views.
        target.btnSubmit = null;
        target.etUsername = null;
    }
}
