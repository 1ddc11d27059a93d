/*
 * Ties a FootprintDetailUI to a FootprintDetailModel instance. populateUi does nothing and
 * createUiCallback returns null, so no UI action is routed through this presenter.
 */
package com.telronix.android.mvp.presenter;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.FootprintDetailModel;
import com.telronix.android.mvp.ui.FootprintDetailUI;
import com.telronix.android.mvp.ui.callback.FootprintDetailUICallback;

public class FootprintDetailPresenter extends
		Presenter<FootprintDetailUI, FootprintDetailUICallback> {
	private FootprintDetailModel model = new FootprintDetailModel();

	public FootprintDetailPresenter(FootprintDetailUI ui) {
		super(ui);
	}

	@Override
	protected void populateUi(FootprintDetailUI ui) {

	}

	@Override
	protected FootprintDetailUICallback createUiCallback(FootprintDetailUI ui) {
		return null;
	}
}
