/*
 * Shows the invite-friends screen, with one clickable entry for each of five invite channels.
 * onCreateView inflates the layout and injects it, so the generated injector wires each entry to
 * the matching annotated method. Each of those methods only forwards to the InviteUiCallback
 * passed in through setUiCallback. setPresenter supplies an InvitePresenter built from the
 * activity and this fragment as its UI.
 */
package com.telronix.android.modules.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseFragment;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.presenter.InvitePresenter;
import com.telronix.android.mvp.ui.InviteUi;
import com.telronix.android.mvp.ui.callback.InviteUiCallback;

public class InviteFragment extends BaseFragment implements InviteUi {

    /**
     * Receives every click. It is dereferenced without a null check, so setUiCallback must have
     * run before the user can tap an entry.
     */
    private InviteUiCallback mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_invite_friends, container, false);
        // Injection must happen on the freshly inflated root before it is returned, or the entries
        // would stay without listeners.
        ButterKnife.inject(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public Presenter setPresenter() {
        // This fragment is passed as the InviteUi the presenter talks to.
        return new InvitePresenter(getActivity(), this);
    }

    @Override
    public void setUiCallback(InviteUiCallback inviteUiCallback) {
        mCallback = inviteUiCallback;
    }

    @OnClick(R.id.tv_contact)
    public void inviteByContact() {
        mCallback.inviteByContact();
    }

    @OnClick(R.id.tv_weixin)
    public void inviteByWeChat() {
        mCallback.inviteByWeChat();
    }

    @OnClick(R.id.tv_weixin_friends)
    public void inviteByWeChatFriends() {
        mCallback.inviteByWeChatFriends();
    }

    @OnClick(R.id.tv_weibo)
    public void inviteByWeibo() {
        mCallback.inviteByWeibo();
    }

    @OnClick(R.id.tv_more)
    public void inviteMore() {
        mCallback.inviteMore();
    }
}
