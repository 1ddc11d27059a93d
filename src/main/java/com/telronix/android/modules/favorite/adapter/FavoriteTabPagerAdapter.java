/*
 * Supplies the three tabs of the favorites pager: voice bookmarks, followed authors and favorited
 * live cameras. Each fragment is created on its first request and then cached in a public field,
 * so later calls and outside code get the same instance. The author fragment is configured with
 * the logged-in user's id and type 2 before it is returned.
 */
package com.telronix.android.modules.favorite.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telronix.android.modules.favorite.fragment.FavoriteAuthorFragment;
import com.telronix.android.modules.favorite.fragment.FavoriteFragment;
import com.telronix.android.modules.favorite.fragment.FavoriteLiveFragment;
import com.telronix.android.utils.LoginManager;

public class FavoriteTabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the number of positions the switch in getItem handles.
     */
    private static final int COUNT = 3;
    public FavoriteFragment mFavoriteFragment;
    public FavoriteLiveFragment mFavoriteLiveFragment;
    public FavoriteAuthorFragment mFavoriteAuthorFragment;
    
    public FavoriteTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
    	switch (position) {
		// Java matches case labels no matter where default appears, so position 0 and any position
		// other than 1 or 2 return the bookmark fragment.
		default:
			if (mFavoriteFragment == null) {
				mFavoriteFragment = new FavoriteFragment();
			}
			return mFavoriteFragment;
		case 1:
			if (mFavoriteAuthorFragment == null) {
				Bundle bundle = new Bundle();
				// The id goes into the arguments only when logged in, but setId runs whenever a
				// user object exists; FavoriteAuthorFragment later reads the arguments, which then
				// override the setter value.
				if (LoginManager.isLogin() && LoginManager.getUser() != null) {
					bundle.putString(FavoriteAuthorFragment.EXTRA_USER_ID,
							LoginManager.getUser().get_id());
				}
				// Type 2 is given both as an argument and through setType, so the fragment has it
				// whichever value it ends up reading.
				bundle.putInt(FavoriteAuthorFragment.EXTRA_USER_TYPE, 2);
				mFavoriteAuthorFragment = new FavoriteAuthorFragment();
				mFavoriteAuthorFragment.setArguments(bundle);
				if (LoginManager.getUser() != null) {
					mFavoriteAuthorFragment.setId(LoginManager.getUser().get_id());
				}
				mFavoriteAuthorFragment.setType(2);
			}
			return mFavoriteAuthorFragment;
		case 2:			
			if (mFavoriteLiveFragment == null) {
				mFavoriteLiveFragment = new FavoriteLiveFragment();
			}
			return mFavoriteLiveFragment;
		}
    }

    @Override
    public int getCount() {
        return COUNT;
    }

}
