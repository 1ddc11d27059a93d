/*
 * Presenter whose callback forwards each author-page request straight to one VoiceNewModel,
 * passing the bound AuthorNewUi so results reach the screen. It holds no other state, and
 * populateUi does nothing, so every load is started by the UI calling the callback.
 */
package com.telronix.android.mvp.presenter;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.VoiceNewModel;
import com.telronix.android.mvp.ui.callback.AuthorNewUi;
import com.telronix.android.mvp.ui.callback.AuthorNewUiCallback;

public class AuthorNewPresenter extends
		Presenter<AuthorNewUi, AuthorNewUiCallback> {
	private VoiceNewModel voiceModel = new VoiceNewModel();

	public AuthorNewPresenter(AuthorNewUi ui) {
		super(ui);
	}

	@Override
	protected void populateUi(AuthorNewUi ui) {

	}

	@Override
	protected AuthorNewUiCallback createUiCallback(final AuthorNewUi authorUi) {
		return new AuthorNewUiCallback() {

			// aypte becomes the model's type: it is sent as the order parameter, and value 2 also
			// attaches the cached location.
			@Override
			public void getVoices(String userId, int pageindex, int aypte) {
				voiceModel.getVoices(userId, pageindex, authorUi, aypte);
			}

			@Override
			public void getUser(String userId) {
				voiceModel.getUser(userId, authorUi);
			}
			
			// Type 0 follows the author; any other value unfollows.
			@Override
			public void getLike(String userId,int type) {
				voiceModel.getLike(userId, authorUi,type);
			}
			@Override
			public void getFance(String userId) {
				voiceModel.getFance(userId, authorUi);
			}

		};
	}
}
