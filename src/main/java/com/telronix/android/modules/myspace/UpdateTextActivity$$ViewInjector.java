/*
 * Binds the three views that UpdateTextActivity uses and releases them again. inject looks up each
 * view by resource id in the source and casts it into the matching field of the target. reset sets
 * the same three fields back to null.
 */
package com.telronix.android.modules.myspace;

import android.view.View;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class UpdateTextActivity$$ViewInjector<T extends UpdateTextActivity>
		implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is missing, and the quoted field name identifies
		// which binding was missing.
		view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
		target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
		view = finder.findRequiredView(source, R.id.bt_release, "field 'btRelease'");
		target.btRelease = finder.castView(view, R.id.bt_release, "field 'btRelease'");
		view = finder.findRequiredView(source, R.id.lv_update_text, "field 'lvUpdateText'");
		target.lvUpdateText = finder.castView(view, R.id.lv_update_text, "field 'lvUpdateText'");
	}

	@Override public void reset(T target) {
		target.etDesc = null;
		target.btRelease = null;
		target.lvUpdateText = null;
	}
}
