/*
 * Wires InviteFragment's five invite buttons to its methods. inject finds each view by id and
 * attaches a debouncing listener that calls the matching method on target. No fields are bound, so
 * reset has nothing to clear. Each id must exist in source or findRequiredView throws, naming the
 * method in its message.
 */
package com.telronix.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

public class InviteFragment$$ViewInjector<T extends InviteFragment> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        // One local is reused because each view is only needed long enough to attach its listener.
        View view;
        view = finder.findRequiredView(source, R.id.contact, "method 'inviteByContact'");
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap starts one invite rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.inviteByContact();
            }
        });
        view = finder.findRequiredView(source, R.id.invite_by_wechat, "method 'inviteByWeChat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.inviteByWeChat();
            }
        });
        view = finder.findRequiredView(source, R.id.invite_by_wechat_friends, "method 'inviteByWeChatFriends'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.inviteByWeChatFriends();
            }
        });
        view = finder.findRequiredView(source, R.id.invite_by_weibo, "method 'inviteByWeibo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.inviteByWeibo();
            }
        });
        view = finder.findRequiredView(source, R.id.invite_more, "method 'inviteMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.inviteMore();
            }
        });
    }

    /**
     * Empty because inject assigns no fields. The click listeners remain on the views.
     */
    @Override public void reset(T target) {
    }
}
