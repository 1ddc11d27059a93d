/*
 * Binds the card layout's child views to a CardView instance. inject looks up each required child
 * by id inside source, casts it to the type of the matching field and stores it on the target. It
 * also wires three children to target methods through debouncing click listeners. reset only nulls
 * the stored fields, and the click listeners stay on the views. Every lookup is required, so
 * inject must run after the layout has been inflated into source.
 */
package com.telronix.android.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

public class CardView$$ViewInjector<T extends CardView> implements ButterKnife.Injector<T>{
	/**
	 * The local `view` is reused for each lookup. Each listener is attached to the view just
	 * found, before the variable moves on to the next id, so every lookup and its listener must
	 * stay together as a pair.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string names the field or method in the error raised when the id is
		// absent from source.
		view = finder.findRequiredView(source, R.id.card_package_close, "field 'mClose'");
		target.mClose = finder.castView(view, R.id.card_package_close, "field 'mClose'");
		view = finder.findRequiredView(source, R.id.item_card_package_sale_layout, "field 'mSellBtn' and method 'sellCard'");
		target.mSellBtn = finder.castView(view, R.id.item_card_package_sale_layout, "field 'mSellBtn'");
		// The debouncing base class drops rapid repeat taps before calling doClick, which forwards
		// to sellCard.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.sellCard();
				}
			});
		view = finder.findRequiredView(source, R.id.card_package_big_card, "field 'mCardImageView' and method 'clickBigCardView'");
		target.mCardImageView = finder.castView(view, R.id.card_package_big_card, "field 'mCardImageView'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.clickBigCardView();
				}
			});
		view = finder.findRequiredView(source, R.id.card_view_root, "field 'mRootView'");
		target.mRootView = finder.castView(view, R.id.card_view_root, "field 'mRootView'");
		view = finder.findRequiredView(source, R.id.card_package_more, "field 'mCardMore'");
		target.mCardMore = finder.castView(view, R.id.card_package_more, "field 'mCardMore'");
		view = finder.findRequiredView(source, R.id.card_package_unit_price, "field 'mUnitPrice'");
		target.mUnitPrice = finder.castView(view, R.id.card_package_unit_price, "field 'mUnitPrice'");
		view = finder.findRequiredView(source, R.id.card_package_sell_text, "field 'mUnitPriceTitle'");
		target.mUnitPriceTitle = finder.castView(view, R.id.card_package_sell_text, "field 'mUnitPriceTitle'");
		view = finder.findRequiredView(source, R.id.card_package_add2_cardpackage, "field 'mAdd2PackageText'");
		target.mAdd2PackageText = finder.castView(view, R.id.card_package_add2_cardpackage, "field 'mAdd2PackageText'");
		view = finder.findRequiredView(source, R.id.card_view_title_layout, "field 'mTitleLayout'");
		target.mTitleLayout = finder.castView(view, R.id.card_view_title_layout, "field 'mTitleLayout'");
		view = finder.findRequiredView(source, R.id.item_card_package_bg, "field 'mCardBgLayout'");
		target.mCardBgLayout = finder.castView(view, R.id.item_card_package_bg, "field 'mCardBgLayout'");
		view = finder.findRequiredView(source, R.id.card_view_image_bg, "field 'mHalfTransparentView'");
		target.mHalfTransparentView = finder.castView(view, R.id.card_view_image_bg, "field 'mHalfTransparentView'");
		// The share button is looked up only to attach its click handler and is not stored in any
		// field.
		view = finder.findRequiredView(source, R.id.card_package_share, "method 'share'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.share();
				}
			});
	}

	/**
	 * Clears each injected field so the target no longer holds the views. Click listeners set by
	 * inject remain on the views.
	 */
	@Override public void reset(T target) {
		target.mClose = null;
		target.mSellBtn = null;
		target.mCardImageView = null;
		target.mRootView = null;
		target.mCardMore = null;
		target.mUnitPrice = null;
		target.mUnitPriceTitle = null;
		target.mAdd2PackageText = null;
		target.mTitleLayout = null;
		target.mCardBgLayout = null;
		target.mHalfTransparentView = null;
	}
}
