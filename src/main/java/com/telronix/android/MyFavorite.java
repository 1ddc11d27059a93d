/*
 * Shows the favourites list in a MyFavoriteFragment as a drawer tab with the menu icon;
 * MyFavoriteLeftClickListener handles the left button.
 */
package com.telronix.android;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.MyFavoriteFragment;

/**
 * 
 * @描述: 我的收藏
 */
public class MyFavorite extends BaseActivity {
	private MyFavoriteFragment favoriteFragment;

	@Override
	protected void initViews() {
		super.initViews();
		setTitleRes(R.string.my_favorite_title);

		// main content
		favoriteFragment = new MyFavoriteFragment();
		setContentFragment(favoriteFragment);

		// nav button
		setLeftIcon(R.drawable.btn_nav_menu);

		getLeftButton().setOnClickListener(new MyFavoriteLeftClickListener(this));
	}
}
