/*
 * Binds five required views of the invite layout to the fragment's invite actions. Each view gets
 * a DebouncingOnClickListener whose doClick forwards to one method on the captured target.
 * ButterKnife.inject on the fragment runs this with the inflated root as source. findRequiredView
 * fails when an id is absent from that root, so the layout must contain all five ids.
 */
package com.telronix.android.modules.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

public class InviteFragment$$ViewInjector<T extends InviteFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the binding in the error raised when tv_contact is not
    // found.
    view = finder.findRequiredView(source, R.id.tv_contact, "method 'inviteByContact'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.inviteByContact();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_weixin, "method 'inviteByWeChat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.inviteByWeChat();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_weixin_friends, "method 'inviteByWeChatFriends'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.inviteByWeChatFriends();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_weibo, "method 'inviteByWeibo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.inviteByWeibo();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_more, "method 'inviteMore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.inviteMore();
        }
      });
  }

  /**
   * Nothing to clear here because only listeners were bound and no fields of the target were
   * assigned.
   */
  @Override public void reset(T target) {
  }
}
