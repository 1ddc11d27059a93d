/*
 * Screen that filters a CheckoutFragment by one of three CheckoutTypes values chosen from a menu
 * placed at the top through setMenuView. Each option's click reaches onClick, which records the
 * type in currentType, passes it to the fragment's setFilter, moves the check icon to that option
 * and retitles the screen. The title bar gets its own click listener and a down-arrow title icon.
 */
package com.telronix.android;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.types.CheckoutTypes;
import com.telronix.android.types.MenuPosition;
import com.telronix.android.fragment.CheckoutFragment;

public class Checkout extends BaseActivity implements View.OnClickListener {

	CheckoutFragment typeFragment;

	String currentType;
	private TextView allText;
	private TextView inText;
	private TextView outText;
	private Drawable checkedIcon;

	/**
	 * Inflates the menu without a parent and keeps the three option views in fields, because
	 * clearIndicators and onClick use them later.
	 */
	private View createTypeView() {

		View typeView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.layout_checkout_type, null);

		allText = (TextView) typeView.findViewById(R.id.tv_checkout_all);
		inText = (TextView) typeView.findViewById(R.id.tv_checkout_in);
		outText = (TextView) typeView.findViewById(R.id.tv_checkout_out);

		allText.setOnClickListener(this);
		inText.setOnClickListener(this);
		outText.setOnClickListener(this);
		return typeView;
	}

	private LinearLayout titleBar;

	@Override
	protected void initViews() {
		super.initViews();

		super.setMenuView(createTypeView(), MenuPosition.TOP);

		setTitleRes(R.string.checkout_type_all);

		typeFragment = new CheckoutFragment();
		setContentFragment(typeFragment);

		titleBar = (LinearLayout) findViewById(R.id.layout_action_title_bg);
		titleBar.setOnClickListener(new TitleClickListener(this));
		setTitleIcon(R.drawable.icon_arrow_down);
		setTitleIconEnabled(true);
		// One drawable is shared by all three options; only one option shows it at a time because
		// clearIndicators runs before each new check is set.
		checkedIcon = getResources().getDrawable(R.drawable.icon_blue_cleek);
		// 这一步必须要做,否则不会显示.
		checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(),
				checkedIcon.getMinimumHeight());

		setBackListener(new BackPressListener(this));
	}

	/**
	 * Removes every compound drawable from all three options, so onClick can then put the check on
	 * exactly one.
	 */
	public void clearIndicators() {
		allText.setCompoundDrawables(null, null, null, null);
		inText.setCompoundDrawables(null, null, null, null);
		outText.setCompoundDrawables(null, null, null, null);
	}

	@Override
	public void onClick(View v) {
		// Each case follows the same order: store the type, filter the fragment with 1 and that
		// type, clear all checks, mark the clicked option and set the matching title. A click from
		// any other view matches no case but still reaches refreshTitle.
		switch (v.getId()) {
		case R.id.tv_checkout_all:
			currentType = CheckoutTypes.allType();
			typeFragment.setFilter(1, CheckoutTypes.allType());
			clearIndicators();
			allText.setCompoundDrawables(null, null, checkedIcon, null);
			setTitleRes(R.string.checkout_type_all);
			break;
		case R.id.tv_checkout_in:
			currentType = CheckoutTypes.inType();
			typeFragment.setFilter(1, CheckoutTypes.inType());
			clearIndicators();
			inText.setCompoundDrawables(null, null, checkedIcon, null);
			setTitleRes(R.string.checkout_type_in);
			break;
		case R.id.tv_checkout_out:
			currentType = CheckoutTypes.outType();
			typeFragment.setFilter(1, CheckoutTypes.outType());
			clearIndicators();
			outText.setCompoundDrawables(null, null, checkedIcon, null);
			setTitleRes(R.string.checkout_type_out);
			break;
		}
		refreshTitle();
	}
}
