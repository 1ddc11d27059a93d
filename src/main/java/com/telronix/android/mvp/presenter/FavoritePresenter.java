/*
 * Presenter that keeps a Context and one FavoriteModel and forwards each getFavorites page request
 * to it with the bound FavoriteUi. populateUi does nothing, so the UI must request the first page
 * itself.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.FavoriteModel;
import com.telronix.android.mvp.ui.FavoriteUi;
import com.telronix.android.mvp.ui.callback.FavoriteUiCallback;

public class FavoritePresenter extends Presenter<FavoriteUi, FavoriteUiCallback> {
	private Context mContext;
	FavoriteModel mFavoriteModel;

	public FavoritePresenter(Context context, FavoriteUi ui) {
		super(ui);
		mContext = context;
		mFavoriteModel = new FavoriteModel();
	}

	@Override
	protected void populateUi(FavoriteUi favoriteUi) {

	}

	@Override
	protected FavoriteUiCallback createUiCallback(final FavoriteUi favoriteUi) {
		return new FavoriteUiCallback() {
			@Override
			public void getFavorites(int pageindex) {
				mFavoriteModel.getFavorites(mContext, pageindex, favoriteUi);
			}
		};
	}
}
