/*
 * Binds five buttons of the login layout to LoginActivity handlers when ButterKnife.inject runs on
 * the activity. The three third-party login buttons all route to clickThirdLogin with the clicked
 * view, the submit button goes to go2Login, and the register button goes to register.
 */
package com.telronix.android.modules.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

public class LoginActivity$$ViewInjector<T extends com.telronix.android.modules.user.LoginActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target,
			Object source) {
		View view;
		// findRequiredView fails when the id is absent from the source layout, and the quoted
		// method name goes into that error message.
		view = finder.findRequiredView(source, R.id.btn_login_sina_weibo,
				"method 'clickThirdLogin'");
		// DebouncingOnClickListener drops a click that follows too soon after another, so a double
		// tap starts only one login flow.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.clickThirdLogin(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_login_qq,
				"method 'clickThirdLogin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.clickThirdLogin(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_login_wechat,
				"method 'clickThirdLogin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.clickThirdLogin(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_submit,
				"method 'go2Login'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.go2Login();
			}
		});
		view = finder
				.findRequiredView(source, R.id.btn_reg, "method 'register'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.register();
			}
		});
	}

	/**
	 * Nothing is stored on the target here, so reset has nothing to clear.
	 */
	@Override
	public void reset(T target) {
	}
}
