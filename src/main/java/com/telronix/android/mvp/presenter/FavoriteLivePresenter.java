/*
 * Presenter that forwards paged requests for favorite live items to FavoriteLivesModel, using the
 * Context kept from the constructor and the bound FavoriteLiveUi. populateUi does nothing, so each
 * page, including the first, is fetched only when the UI calls getLive with its index.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.FavoriteLivesModel;
import com.telronix.android.mvp.ui.FavoriteLiveUi;
import com.telronix.android.mvp.ui.callback.FavoriteLiveUiCallback;

public class FavoriteLivePresenter extends
		Presenter<FavoriteLiveUi, FavoriteLiveUiCallback> {
	private Context mContext;
	FavoriteLivesModel mFavoritelIVEModel;

	public FavoriteLivePresenter(Context context,FavoriteLiveUi favoriteLiveUi) {
		super(favoriteLiveUi);
		mContext = context;
		mFavoritelIVEModel = new FavoriteLivesModel();
	}

	@Override
	protected void populateUi(FavoriteLiveUi favoriteLiveUi) {

	}

	@Override
	protected FavoriteLiveUiCallback createUiCallback(
			final FavoriteLiveUi favoriteLiveUi) {
		return new FavoriteLiveUiCallback() {
			@Override
			public void getLive(int pageindex) {
				mFavoritelIVEModel
						.getLive(mContext, pageindex, favoriteLiveUi);
			}
		};
	}
}
