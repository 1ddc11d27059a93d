/*
 * Binds OfflineDeleteActivity's select-all layout, clear button and check image by resource id
 * through Butterknife, casting each view to its field's type. reset nulls all three fields so the
 * activity releases them.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class OfflineDeleteActivity$$ViewInjector<T  extends OfflineDeleteActivity> implements Injector<T> {
	@Override
	public void inject(Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, 2131624194, "field 'selectAll'");
		target.selectAll = (android.widget.LinearLayout) finder.castView(view, 2131624194, "field 'selectAll'");
		view = (View) finder.findRequiredView(source, 2131624197, "field 'clearBut'");
		target.clearBut = (android.widget.Button) finder.castView(view, 2131624197, "field 'clearBut'");
		view = (View) finder.findRequiredView(source, 2131624195, "field 'allImage'");
		target.allImage = (android.widget.ImageView) finder.castView(view, 2131624195, "field 'allImage'");
	}
	@Override
	public void reset(T target) {
		target.selectAll = null;
		target.clearBut = null;
		target.allImage = null;
	}
}
