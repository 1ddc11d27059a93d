/*
 * Shows the list of followed authors and passes the launching intent's extras to the fragment as
 * its arguments.
 */
package com.telronix.android.modules.favorite;

import android.os.Bundle;

import com.telronix.android.R;
import com.telronix.android.base.ListenPlayingActivity;
import com.telronix.android.modules.favorite.fragment.FavoriteAuthorFragment;

/**
 * 关注的作者列表
 */
public class FavoriteAuthorActivity extends ListenPlayingActivity {

	private FavoriteAuthorFragment favoriteAuthorFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		favoriteAuthorFragment = new FavoriteAuthorFragment();

		Bundle bundle = getIntent().getExtras();
		// With no extras the fragment is never added. When EXTRA_USER_COUNT is present, the title
		// is the author_like_num string formatted with that count, such as 5.
		if (bundle != null) {
			if(bundle.containsKey("EXTRA_USER_COUNT")){
				int num = bundle.getInt("EXTRA_USER_COUNT");
				setTitle(getResources().getString(R.string.author_like_num,num));
			}

			favoriteAuthorFragment.setArguments(bundle);
			replaceFragment(favoriteAuthorFragment);
		}

	}
}
