/*
 * An invite screen that forwards each button tap to an InviteUiCallback. The callback arrives
 * through setUiCallback, and every click handler calls it directly, so it must be set before the
 * first tap.
 */
package com.telronix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.fragment.base.BaseFragment;
import com.telronix.android.mvp.presenter.InvitePresenter;
import com.telronix.android.mvp.ui.InviteUi;
import com.telronix.android.mvp.ui.callback.InviteUiCallback;
import com.beldania.android.mvp.Presenter;

public class InviteFragment extends BaseFragment implements InviteUi {

    private InviteUiCallback uiCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);

        // This runs InviteFragment$$ViewInjector, which only attaches the five click listeners and
        // binds no fields.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Presenter createPresenter() {
        // The presenter receives getActivity(), which is null if the fragment is not attached when
        // createPresenter runs.
        return new InvitePresenter(getActivity(), this);
    }

    @Override
    public void setUiCallback(Object uiCallback) {
        // The cast throws ClassCastException if the object passed in is not an InviteUiCallback.
        this.setCallback((InviteUiCallback)uiCallback);
    }

    public void setCallback(InviteUiCallback callback) {
        this.uiCallback = callback;
    }

    @OnClick(R.id.invite_by_wechat)
    public void inviteByWeChat() {
        uiCallback.inviteByWeChat();
    }

    @OnClick(R.id.invite_by_wechat_friends)
    public void inviteByWeChatFriends() {
        uiCallback.inviteByWeChatFriends();
    }

    @OnClick(R.id.invite_by_weibo)
    public void inviteByWeibo() {
        uiCallback.inviteByWeibo();
    }

    @OnClick(R.id.contact)
    public void inviteByContact(){ uiCallback.inviteByContact();}

    @OnClick(R.id.invite_more)
    public void inviteMore() {
        uiCallback.inviteMore();
    }
}
