/*
 * Binds the fourteen views TaskDetailFragment needs from a root view and wires the exchange
 * button's click to clickExChange. reset clears every one of those references, so the fragment
 * holds no views once its own view is destroyed.
 */
package com.telronix.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class TaskDetailFragment$$ViewInjector<T extends com.telronix.android.fragment.TaskDetailFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a layout lacking any of these ids stops injection with an error
    // naming the field, instead of leaving that field null.
    view = finder.findRequiredView(source, R.id.task_progress, "field 'mTaskProgress'");
    target.mTaskProgress = finder.castView(view, R.id.task_progress, "field 'mTaskProgress'");
    view = finder.findRequiredView(source, R.id.task_card_desc_text, "field 'mTaskContentDesc'");
    target.mTaskContentDesc = finder.castView(view, R.id.task_card_desc_text, "field 'mTaskContentDesc'");
    view = finder.findRequiredView(source, R.id.task_detail_card_img, "field 'taskDetailCardImg'");
    target.taskDetailCardImg = finder.castView(view, R.id.task_detail_card_img, "field 'taskDetailCardImg'");
    view = finder.findRequiredView(source, R.id.task_card_name, "field 'mTaskCardName'");
    target.mTaskCardName = finder.castView(view, R.id.task_card_name, "field 'mTaskCardName'");
    view = finder.findRequiredView(source, R.id.task_card_value, "field 'mTaskCardValue'");
    target.mTaskCardValue = finder.castView(view, R.id.task_card_value, "field 'mTaskCardValue'");
    view = finder.findRequiredView(source, R.id.task_card_desc, "field 'mTaskCardDesc'");
    target.mTaskCardDesc = finder.castView(view, R.id.task_card_desc, "field 'mTaskCardDesc'");
    // A single lookup serves both the field and the click binding, so the description names both
    // for the error message.
    view = finder.findRequiredView(source, R.id.exchange_btn, "field 'mExchangeBtn' and method 'clickExChange'");
    target.mExchangeBtn = finder.castView(view, R.id.exchange_btn, "field 'mExchangeBtn'");
    // The listener goes on the same view just cast into mExchangeBtn. Its debouncing base drops
    // taps that arrive in quick succession, so a double tap does not request the dialog twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickExChange();
        }
      });
    // The description and reward layouts are bound as containers; the fragment finds their inner
    // label views itself.
    view = finder.findRequiredView(source, R.id.task_desc, "field 'mTaskDescLayout'");
    target.mTaskDescLayout = finder.castView(view, R.id.task_desc, "field 'mTaskDescLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.iv_task_detail_first_bg, "field 'mFirstBg'");
    target.mFirstBg = finder.castView(view, R.id.iv_task_detail_first_bg, "field 'mFirstBg'");
    view = finder.findRequiredView(source, R.id.iv_task_detail_second_bg, "field 'mSecondBg'");
    target.mSecondBg = finder.castView(view, R.id.iv_task_detail_second_bg, "field 'mSecondBg'");
    view = finder.findRequiredView(source, R.id.task_detail_recyclerview, "field 'mTaskDetailRecyclerview'");
    target.mTaskDetailRecyclerview = finder.castView(view, R.id.task_detail_recyclerview, "field 'mTaskDetailRecyclerview'");
    view = finder.findRequiredView(source, R.id.pb_task_detail_progressbar, "field 'mProgressbar'");
    target.mProgressbar = finder.castView(view, R.id.pb_task_detail_progressbar, "field 'mProgressbar'");
    view = finder.findRequiredView(source, R.id.task_reward, "field 'mTaskRewardLayout'");
    target.mTaskRewardLayout = finder.castView(view, R.id.task_reward, "field 'mTaskRewardLayout'");
  }

  /**
   * Called from TaskDetailFragment.onDestroyView; after this, the null checks on mScrollView in
   * the image load listener keep late callbacks from touching the cleared field.
   */
  @Override public void reset(T target) {
    target.mTaskProgress = null;
    target.mTaskContentDesc = null;
    target.taskDetailCardImg = null;
    target.mTaskCardName = null;
    target.mTaskCardValue = null;
    target.mTaskCardDesc = null;
    target.mExchangeBtn = null;
    target.mTaskDescLayout = null;
    target.mScrollView = null;
    target.mFirstBg = null;
    target.mSecondBg = null;
    target.mTaskDetailRecyclerview = null;
    target.mProgressbar = null;
    target.mTaskRewardLayout = null;
  }
}
