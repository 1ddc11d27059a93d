/*
 * Presenter that forwards paged favorite-author requests to FavoriteAuthorModel. It passes the
 * stored Context, the bound ui, and the page index and type unchanged. populateUi does nothing, so
 * even the first page loads only when the UI calls getFavorites.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.FavoriteAuthorModel;
import com.telronix.android.mvp.ui.FavoriteAuthorUi;
import com.telronix.android.mvp.ui.callback.FavoriteAuthorUiCallback;

public class FavoriteAuthorPresenter extends
		Presenter<FavoriteAuthorUi, FavoriteAuthorUiCallback> {
	private Context mContext;
	FavoriteAuthorModel mFavoriteAuthorModel;

	public FavoriteAuthorPresenter(Context context, FavoriteAuthorUi ui) {
		super(ui);
		mContext = context;
		mFavoriteAuthorModel = new FavoriteAuthorModel();
	}

	@Override
	protected void populateUi(FavoriteAuthorUi favoriteUi) {

	}

	@Override
	protected FavoriteAuthorUiCallback createUiCallback(final FavoriteAuthorUi favoriteUi) {
		return new FavoriteAuthorUiCallback() {
			@Override
			public void getFavorites(int pageindex, int type) {
				mFavoriteAuthorModel.getFavorites(mContext, pageindex,
						favoriteUi, type);
			}

		};
	}
}
