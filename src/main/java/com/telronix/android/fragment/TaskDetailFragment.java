/*
 * Shows a card-collection task: the cards to collect in a horizontal list, progress as collected
 * over total, and the award card. The exchange button becomes usable only once every card is
 * collected. The task comes from the hosting activity's intent in onActivityCreated, and the first
 * onResume asks the callback to load it by id. The task handed to showCardTask then fills the
 * views. Confirming the exchange dialog passes the task id, award card id and cards to the
 * callback. exChangeSu then shows the progress bar and requests the task again.
 */
package com.telronix.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.modules.scan.ZBarActivity;
import com.telronix.android.entity.Card;
import com.telronix.android.entity.CardTask;
import com.telronix.android.base.fragment.BaseFragment;
import com.telronix.android.mvp.presenter.TaskDetailPresenter;
import com.telronix.android.mvp.ui.TaskDetailUi;
import com.telronix.android.mvp.ui.callback.TaskDetailCallback;
import com.telronix.android.recyclerview.adapter.TaskDetailAdapter;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.ui.DialogUtils;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.beldania.android.mvp.Presenter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailFragment extends BaseFragment implements TaskDetailUi {

    @InjectView(R.id.task_progress)
    TextView mTaskProgress;

    @InjectView(R.id.task_card_desc_text)
    TextView mTaskContentDesc;

    @InjectView(R.id.task_detail_card_img)
    ImageView taskDetailCardImg;

    @InjectView(R.id.task_card_name)
    TextView mTaskCardName;

    @InjectView(R.id.task_card_value)
    TextView mTaskCardValue;

    @InjectView(R.id.task_card_desc)
    TextView mTaskCardDesc;

    @InjectView(R.id.exchange_btn)
    Button mExchangeBtn;

    @InjectView(R.id.task_desc)
    RelativeLayout mTaskDescLayout;

    @InjectView(R.id.scrollView)
    ScrollView mScrollView;

    @InjectView(R.id.iv_task_detail_first_bg)
    ImageView mFirstBg;

    @InjectView(R.id.iv_task_detail_second_bg)
    ImageView mSecondBg;

    @InjectView(R.id.task_detail_recyclerview)
    RecyclerView mTaskDetailRecyclerview;

    @InjectView(R.id.pb_task_detail_progressbar)
    ProgressBar mProgressbar;

    @InjectView(R.id.task_reward)
    RelativeLayout mTaskRewardLayout;
    /**
     * Header labels of the description and reward sections; both carry the id tv_left_text, so
     * each is looked up inside its own container.
     */
    private TextView taskDescLabel, taskRewardLabel;

    private View rootView;

    /**
     * Set through setUiCallback; onResume calls it, so it must be set before the fragment first
     * resumes.
     */
    TaskDetailCallback callback;

    CardTask cardTask;
    private Card awardCard;
    private TaskDetailAdapter adapter;
    private List<Card> cards = new ArrayList<>();//需要集齐的card数 读cardTask
    /**
     * Number of cards whose got is above zero; showCardTask adds to it without clearing, so
     * exChangeSu resets it before the task is reloaded.
     */
    int completedCount = 0;
    private FishDialog exchangeDialog;
    /**
     * Makes onResume request the task only once per fragment instance, not on every return to the
     * foreground.
     */
    private boolean loaded = false;

    private void initViews() {
        taskDescLabel = (TextView) ButterKnife.findById(mTaskDescLayout, R.id.tv_left_text);
        taskDescLabel.setText(getString(R.string.task_desc_str));
        taskDescLabel.setBackgroundColor(getResources().getColor(R.color.aoColorGrayDark));

        taskRewardLabel = (TextView) ButterKnife.findById(mTaskRewardLayout, R.id.tv_left_text);
        taskRewardLabel.setBackgroundColor(getResources().getColor(R.color.aoColorGrayDark));
        taskRewardLabel.setText(getString(R.string.task_reward_str));

        mTaskDetailRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));

    }


    private void bindCardTask() {
        if (cardTask != null) {

            // the exchange button is only active once every card has been collected
            if (completedCount != cards.size()) {
                mExchangeBtn.setAlpha(0.4f);
                mExchangeBtn.setClickable(false);
            } else {
                mExchangeBtn.setClickable(true);
                mExchangeBtn.setAlpha(0.9f);
            }


            getActivity().setTitle(cardTask.getTitle());
            mTaskContentDesc.setText(cardTask.getDescription());


            // The collected count goes first and the total second, for example 2 and 4 for two of
            // four cards.
            mTaskProgress.setText(getString(R.string.task_progress_str, completedCount, cards.size()));


            awardCard = cardTask.award_card;
            if (null != awardCard) {
                mTaskCardName.setText(awardCard.getTitle());
                // seconds is formatted as money by AccountUtils.showMoney and then placed into the
                // price_columns string.
                mTaskCardValue.setText(getString(R.string.price_columns, AccountUtils.showMoney(awardCard.seconds)));
                mTaskCardDesc.setText(cardTask.getAward_description());
                // The scroll view is dimmed while the award cover loads and restored when the load
                // completes, fails or is cancelled, if the view still exists.
                ImageLoaderUtils.showSampleRoundImg(taskDetailCardImg, awardCard.cover.getX320(), 6, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (mScrollView != null) mScrollView.setAlpha(0.3f);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (mScrollView != null) mScrollView.setAlpha(1.0f);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (mScrollView != null) mScrollView.setAlpha(1.0f);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        if (mScrollView != null) mScrollView.setAlpha(1.0f);
                    }
                });
            }

        }
    }

    private void showExchangeDialog() {
        // The dialog is created once and reused, so its message keeps the card count from the
        // first call; later calls only show it when it is not already visible.
        if (exchangeDialog == null) {
            exchangeDialog = DialogUtils.createSimpleDialog(getActivity(),
                    getString(R.string.dialog_title_hint)
                    , getString(R.string.dialog_exchange_msg, cards.size()), getString(R.string.ok)
                    , getString(R.string.cancel), new FishDialog.OnTwoButtonListener() {
                        @Override
                        public void onSure() {
                            exchangeDialog.dismiss();
                            // Dismisses before calling back. The listener reads cardTask,
                            // awardCard and cards as fields, so it sends the values current at
                            // confirmation, not those from when the dialog was built.
                            callback.clickExChange(cardTask.get_id(), awardCard.get_id(), cards);
                        }

                        @Override
                        public void onCancel() {
                            exchangeDialog.dismiss();
                        }
                    });
        }

        if (!exchangeDialog.isShowing()) {
            exchangeDialog.show();
        }
    }

    @Override
    public Presenter setPresenter() {
        // Creates the presenter with this fragment as its TaskDetailUi.
        return new TaskDetailPresenter(getActivity(), this);
    }

    public void setCallback(TaskDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showCardTask(CardTask task) {
        cardTask = task;
        // The task's own card list replaces the field, so the adapter, the progress text and a
        // newly built exchange dialog all read this list.
        cards = task.cards;
        mProgressbar.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);

        // Counts cards with got above zero: cards with got 2, 0 and 1 add 2 to a freshly reset
        // count.
        for (Card card : cards) {
            if (card.got > 0) {
                completedCount++;
            }
        }

        // Cards must be counted before bindCardTask, which compares completedCount with
        // cards.size() to enable the exchange button.
        showCards(cards);
        bindCardTask();


    }

    /**
     * Each call creates a new adapter. Tapping a card opens ZBarActivity with capture_state 1,
     * the card id and its cover URL.
     */
    public void showCards(final List<Card> cards) {

        adapter = new TaskDetailAdapter(cards, getActivity());
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item view's tag is read as the card's index into the list captured by this
                // listener.
                Card data = cards.get((Integer) v.getTag());
                Intent captured = new Intent(getActivity(), ZBarActivity.class);
                captured.putExtra("capture_state",1);
                captured.putExtra("card_id",data.get_id());
                captured.putExtra("card_img_url",data.getCoverUrl());
                getActivity().startActivity(captured);
            }
        });
        mTaskDetailRecyclerview.setAdapter(adapter);


    }

    @Override
    public void refreshMoney() {
        // Adds the award card's seconds through LoginManager.addMondy, using the awardCard set by
        // bindCardTask.
        LoginManager.addMondy(awardCard.seconds, getActivity());
    }

    @Override
    public void setUiCallback(TaskDetailCallback callback) {
        setCallback((TaskDetailCallback) callback);
    }

    @OnClick(R.id.exchange_btn)
    public void clickExChange() {
        showExchangeDialog();
    }

    @Override
    public void exChangeSu(String awardCard) {
        // reload the task so the collected cards are shown again
        mProgressbar.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);

        completedCount = 0;
        callback.getTask(TaskDetailFragment.this, cardTask.get_id());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The intent must carry a card_task extra; only its id is used before showCardTask
        // replaces cardTask with the loaded task.
        cardTask = getActivity().getIntent().getExtras().getParcelable("card_task");
        // Runs here because it needs the injected views from onCreateView to find the header
        // labels.
        initViews();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task_detail, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views; the image listener checks mScrollView for null because a load
        // can finish after this point.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            callback.getTask(this, cardTask.get_id());
        }

    }
}
