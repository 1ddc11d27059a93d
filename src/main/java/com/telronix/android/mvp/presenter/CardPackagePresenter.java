/*
 * Presenter whose callback passes card loading to CardPackageModel; the Context argument is not
 * stored. getCards uses the CardPackageUi given in that call, which shadows the one bound at
 * creation, so results go to whichever ui the caller passes in.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.CardPackageModel;
import com.telronix.android.mvp.ui.CardPackageUi;
import com.telronix.android.mvp.ui.callback.CardPackageUiCallback;

public class CardPackagePresenter extends
		Presenter<CardPackageUi, CardPackageUiCallback> {

	CardPackageModel cardPackageModel;

	public CardPackagePresenter(Context context, CardPackageUi ui) {
		super(ui);
		cardPackageModel = new CardPackageModel();
	}

	@Override
	protected void populateUi(CardPackageUi cardPackageUi) {

	}

	@Override
	protected CardPackageUiCallback createUiCallback(final CardPackageUi cardPackageUi) {
		return new CardPackageUiCallback() {
			@Override
			public void getCards(CardPackageUi cardPackageUi) {
				cardPackageModel.getCards(cardPackageUi);
			}
		};
	}
}
