/*
 * Binds OfflineActivity's seven views to its fields by resource id through the Butterknife Finder,
 * and clears those fields again. inject looks up each id as a required view and casts it to the
 * field's type. The quoted field name is passed along as a description for error reporting. reset
 * nulls the same seven fields so the activity stops holding the views; any field added to inject
 * needs a matching line in reset.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class OfflineActivity$$ViewInjector<T  extends OfflineActivity> implements Injector<T> {
	@Override
	public void inject(Finder finder, final T target, Object source) {
		View view;
		// findRequiredView stops injection with an error naming the field if the view is missing
		// from the layout, rather than leaving the field null.
		view = (View) finder.findRequiredView(source, 2131624203, "field 'viewPagerOffline'");
		target.viewPagerOffline = (com.telronix.android.views.SlowViewPager) finder.castView(view, 2131624203, "field 'viewPagerOffline'");
		view = (View) finder.findRequiredView(source, 2131624201, "field 'offlinesRoadBottom'");
		target.offlinesRoadBottom = (android.widget.RelativeLayout) finder.castView(view, 2131624201, "field 'offlinesRoadBottom'");
		view = (View) finder.findRequiredView(source, 2131624202, "field 'offlinesScenceBottom'");
		target.offlinesScenceBottom = (android.widget.RelativeLayout) finder.castView(view, 2131624202, "field 'offlinesScenceBottom'");
		view = (View) finder.findRequiredView(source, 2131624198, "field 'layoutTab'");
		target.layoutTab = (android.widget.RelativeLayout) finder.castView(view, 2131624198, "field 'layoutTab'");
		view = (View) finder.findRequiredView(source, 2131624204, "field 'ivLine'");
		target.ivLine = (android.widget.ImageView) finder.castView(view, 2131624204, "field 'ivLine'");
		view = (View) finder.findRequiredView(source, 2131624199, "field 'mtabroad'");
		target.mtabroad = (android.widget.TextView) finder.castView(view, 2131624199, "field 'mtabroad'");
		view = (View) finder.findRequiredView(source, 2131624200, "field 'mtabscence'");
		target.mtabscence = (android.widget.TextView) finder.castView(view, 2131624200, "field 'mtabscence'");
	}
	@Override
	public void reset(T target) {
		target.viewPagerOffline = null;
		target.offlinesRoadBottom = null;
		target.offlinesScenceBottom = null;
		target.layoutTab = null;
		target.ivLine = null;
		target.mtabroad = null;
		target.mtabscence = null;
	}
}
