/*
 * Screen showing the favorite held in AppState through a FavoriteDetailFragment. The default
 * favorite, with isdefault equal to 1, gets a fixed title and no more button. Any other favorite
 * gets its own title in the app font and a more button. The button's listener leads to
 * showHandleDialog, whose choices go to HandleItemListener.
 */
package com.telronix.android;

import android.content.Intent;

import com.b.a.b.d;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.utils.AppState;
import com.telronix.android.utils.AppUtils;
import com.telronix.android.fragment.FavoriteDetailFragment;

public class FavoriteDetail extends BaseActivity {

	FavoriteDetailFragment detailFragment;

	private String[] handleItems;

	@Override
	protected void initViews() {
		super.initViews();

		// Loaded once here and reused by every showHandleDialog call.
		handleItems = getResources().getStringArray(
				R.array.favorite_handle_items);

		if (AppState.current().favorite() != null) {
			if (AppState.current().favorite().getIsdefault() == 1) {
				setTitleText(getString(R.string.my_favorite_default));
			} else {
				setTitleText(AppState.current().favorite().getTitle());
				AppUtils.applyFont(getTitleView());
			}
		}

		detailFragment = new FavoriteDetailFragment();
		setContentFragment(detailFragment);

		if (AppState.current().favorite() != null
				&& AppState.current().favorite().getIsdefault() != 1) {
			setRightImage(R.drawable.btn_nav_more);
		}

		// The click listener is attached even when no right image was set for the default
		// favorite.
		getRightImageButton().setOnClickListener(new MoreClickListener(this));
	}

	public void showHandleDialog() {

		d.a(this, getString(R.string.str_handle), handleItems,
				new HandleItemListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 如果是修改收藏夹名称,返回修改后的名称,重新设置标题
		if (101 == resultCode) {
			setTitleText(data.getExtras().getString("title"));
		}
	}
}
