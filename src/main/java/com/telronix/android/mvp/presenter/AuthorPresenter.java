/*
 * Presenter for the author screen that sends voice-list requests to VoiceModel and profile
 * requests to UserModel, giving each the bound AuthorUi to deliver results. Both models are
 * created once per presenter. populateUi does nothing, so loading starts only when the UI calls
 * getVoices or getUser.
 */
package com.telronix.android.mvp.presenter;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.UserModel;
import com.telronix.android.mvp.model.VoiceModel;
import com.telronix.android.mvp.ui.AuthorUi;
import com.telronix.android.mvp.ui.callback.AuthorUiCallback;

public class AuthorPresenter extends Presenter<AuthorUi, AuthorUiCallback> {
	private VoiceModel voiceModel = new VoiceModel();
	private UserModel userModel = new UserModel();
	public AuthorPresenter(AuthorUi ui) {
		super(ui);
	}

	@Override
	protected void populateUi(AuthorUi favoriteUi) {

	}

	@Override
	protected AuthorUiCallback createUiCallback(final AuthorUi authorUi) {
		return new AuthorUiCallback() {

			@Override
			public void getVoices(String userId, int pageindex) {
				voiceModel.getVoices(userId, pageindex, authorUi);
			}
			@Override
			public void getUser(String userId) {
				userModel.getUser(userId, authorUi);
			}


		};
	}
}
