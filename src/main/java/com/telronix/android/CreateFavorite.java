/*
 * Screen for creating a favorite or renaming the one held in AppState, with a
 * CreateFavoriteFragment holding the form. A null favorite selects the create title and starts the
 * OK button disabled, while an existing favorite selects the modify title with the button enabled.
 * Button clicks go to SaveClickListener and fragment events to FavoriteListener.
 */
package com.telronix.android;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.utils.AppState;
import com.telronix.android.fragment.CreateFavoriteFragment;

public class CreateFavorite extends BaseActivity {

	CreateFavoriteFragment favoriteFragment;

	@Override
	protected void initViews() {
		super.initViews();

		if (AppState.current().favorite() == null) {
			setTitleRes(R.string.create_favorite_title);
		} else {
			setTitleRes(R.string.modify_favorite_title);
		}

		setRightImage(R.drawable.btn_nav_ok);
		if (AppState.current().favorite() == null) {
			setRightImageEnabled(false);
		} else {
			setRightImageEnabled(true);
		}

		favoriteFragment = new CreateFavoriteFragment();
		setContentFragment(favoriteFragment);
		getRightImageButton().setOnClickListener(new SaveClickListener(this));

		favoriteFragment.setListener(new FavoriteListener(this));
	}
}
