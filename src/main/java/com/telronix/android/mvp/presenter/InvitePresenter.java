/*
 * Presenter that routes each invite action (Weibo, WeChat, WeChat friends, contacts, more) to one
 * InivteModel built from the Activity passed to the constructor. Each callback method calls the
 * matching model method with no arguments, so the model's only context is the one it was
 * constructed with. populateUi does nothing.
 */
package com.telronix.android.mvp.presenter;

import android.app.Activity;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.InivteModel;
import com.telronix.android.mvp.ui.InviteUi;
import com.telronix.android.mvp.ui.callback.InviteUiCallback;

public class InvitePresenter extends Presenter<InviteUi, InviteUiCallback> {
	private InivteModel mInviteModel;

	public InvitePresenter(Activity context, InviteUi inviteUi) {
		super(inviteUi);
		mInviteModel = new InivteModel(context);

	}

	@Override
	protected void populateUi(InviteUi inviteUi) {

	}

	@Override
	protected InviteUiCallback createUiCallback(final InviteUi inviteUi) {
		return new InviteUiCallback() {

			@Override
			public void inviteByWeibo() {
				mInviteModel.inviteByWeibo();
			}

			@Override
			public void inviteByWeChat() {
				mInviteModel.inviteByWeChat();
			}

			@Override
			public void inviteByWeChatFriends() {
				mInviteModel.inviteByWeChatFriends();
			}

			@Override
			public void inviteByContact() {
				mInviteModel.inviteByContact();
			}

			@Override
			public void inviteMore() {
				mInviteModel.inviteMore();
			}
			
		};
	}

}
