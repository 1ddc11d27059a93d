/*
 * Five void invite actions without arguments: by contact, WeChat friends, WeChat, Weibo, and a
 * further option.
 */
package com.telronix.android.mvp.ui.callback;

public interface InviteUiCallback {
    void inviteByContact();
    void inviteByWeChatFriends();
    void inviteByWeChat();
    void inviteByWeibo();
    void inviteMore();
}
