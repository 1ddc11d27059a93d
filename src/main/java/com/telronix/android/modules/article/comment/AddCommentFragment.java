/*
 * Shows a panel for writing a comment on a Voice: a text box capped at Constants.MAX_COMMENT with
 * a character label, a rating bar, and submit and close controls. After the activity is created it
 * builds the views, reads the Voice from its arguments and asks the callback supplied through
 * setUiCallback for an existing comment, which comes back through showComment to fill the form.
 * Submitting trims the text, lets the callback approve it, posts it, and also hands a locally
 * built Comment to the AddCommentListener. The presenter drives setLoading, and when loading ends
 * the panel asks OnAddCommentListener to hide it.
 */
package com.telronix.android.modules.article.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseFragment;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.Comment;
import com.telronix.android.entity.Voice;
import com.telronix.android.listener.OnAddCommentListener;
import com.telronix.android.mvp.presenter.AddCommentPresenter;
import com.telronix.android.mvp.ui.AddCommentUi;
import com.telronix.android.mvp.ui.callback.AddCommentUiCallback;
import com.telronix.android.utils.EditTextUtil;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.ToastUtils;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.views.LimitEditText;

public class AddCommentFragment extends BaseFragment implements View.OnClickListener, AddCommentUi {
    private static final String EXTRA_VOICE = "EXTRA_VOICE";
    /**
     * The label reads the value given to showRemaind subtracted from MAX_COMMENT, then " /" and
     * the maximum; for example, with a maximum of 140, showRemaind(140) shows "0 /140".
     */
    private static final String FORMAT_REMAIND = "%s /" + Constants.MAX_COMMENT;
    private AddCommentUiCallback mCallback;
    private Voice mVoice;
    private LinearLayout layoutCommentContainer;
    private ImageView ivAddLayer;
    private ImageView btnClose, btnSubmit;
    private ProgressBar pbLoading;
    private LimitEditText etContent;
    private TextView tvMaxCount;
    private RatingBar rbScore;
    // 添加评论列表
    private OnAddCommentListener onAddCommentListener;
    private AddCommentListener addCommentListener;
    /**
     * Starts true; initViews only shows the not-bought message and disables the rating bar when
     * this is false.
     */
    private boolean isBought = true;
    private TextView tvMsg;

    public void setOnAddCommentListener(OnAddCommentListener onAddCommentListener) {
        this.onAddCommentListener = onAddCommentListener;
    }

    /**
     * The Voice travels in the arguments Bundle so that getExtraParams can read it back, including
     * after the framework recreates the fragment.
     */
    public static AddCommentFragment newInstance(Voice voice) {
        AddCommentFragment fragment = new AddCommentFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_VOICE, voice);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_comment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound first because getExtraParams may ask for the existing comment, and
        // showComment then writes into etContent, tvMaxCount and rbScore.
        initViews();
        getExtraParams();
    }

    @Override
    public Presenter setPresenter() {
        // Builds the presenter with this fragment as its AddCommentUi.
        return new AddCommentPresenter(getActivity(), this);
    }

    @Override
    public void setUiCallback(AddCommentUiCallback uiCallback) {
        this.mCallback = uiCallback;
    }

    public void focusInput() {
        etContent.requestFocus();
    }


    @Override
    public void onClick(View v) {
        // Submit logs an analytics event before posting, while the backdrop layer and the close
        // button both just hide the panel. The comment container is registered as a listener but
        // has no case here, so its clicks do nothing.
        switch (v.getId()) {
            case R.id.btn_submit:
                UMengLogUtil.submitComment(getActivity());
                postComment();
                break;
            case R.id.iv_add_comment_layer:
                onFinished();
                break;
            case R.id.btn_iv_close:
                onFinished();
                break;
        }
    }

    private void initViews() {
        layoutCommentContainer = (LinearLayout) getView().findViewById(R.id.layout_comment_container);
        layoutCommentContainer.setOnClickListener(this);

        ivAddLayer = (ImageView) getView().findViewById(R.id.iv_add_comment_layer);
        ivAddLayer.setOnClickListener(this);

        btnClose = (ImageView) getView().findViewById(R.id.btn_iv_close);
        btnClose.setOnClickListener(this);

        btnSubmit = (ImageView) getView().findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        pbLoading = (ProgressBar) getView().findViewById(R.id.item_loading);

        tvMsg = (TextView) getView().findViewById(R.id.tv_comment_msg);

        initInputArea();
        // This check has to follow initInputArea, because rbScore is only assigned there.
        if (!isBought) {
            tvMsg.setText(R.string.comment_without_bought);
            rbScore.setEnabled(false);
        }
    }

    private void initInputArea() {
        // 输入内容
        etContent = (LimitEditText) getView().findViewById(R.id.et_content);
        // The empty-input filter and LimitEditText's own limit both use MAX_COMMENT, so the typed
        // text and the label share one maximum.
        EditTextUtil.filterEmpty(etContent, Constants.MAX_COMMENT);
        etContent.setLimitMaxLength(Constants.MAX_COMMENT);

        // 剩余字数
        tvMaxCount = (TextView) getView().findViewById(R.id.tv_max_count);
        // Sets the label's starting value before any text is typed.
        showRemaind(140);

        // 评价得分
        rbScore = (RatingBar) getView().findViewById(R.id.rb_comment_score);
        rbScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });

        // 输入监听事件
        etContent.setMyTextChangedListener(new LimitEditText.MyTextChangedListener() {
            @Override
            public void remaindLength(int length) {
                showRemaind(length);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void showRemaind(int length) {
        tvMaxCount.setText(String.format(FORMAT_REMAIND, Constants.MAX_COMMENT - length));
    }


    // ----------------------------------------------------------------------------------
    //                                  添加评论
    // ----------------------------------------------------------------------------------
    private void getExtraParams() {
        // The comment is fetched only when both the Voice and the callback exist; otherwise mVoice
        // may be stored but the form stays empty.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(EXTRA_VOICE)) {
            mVoice = bundle.getParcelable(EXTRA_VOICE);
            if (mVoice != null && mCallback != null)
                mCallback.getComment(mVoice);
        }
    }

    /**
     * Replaces the Voice and fetches its comment again. It does not clear the current text or
     * rating first; they are overwritten only if showComment is called back.
     */
    public void updateVoice(Voice voice) {
        mVoice = voice;
        if (mVoice != null && mCallback != null)
            mCallback.getComment(mVoice);
    }


    private void postComment() {
        // Trimming means whitespace-only input counts as empty and only shows a toast. mCallback
        // must already be set, or the call below fails.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.no_content);
        } else {
            // The presenter gets the rating cast to int, which truncates (3.5 becomes 3), while
            // the local Comment below keeps the float 3.5.
            float score = rbScore.getRating();

            // If the callback rejects the post, nothing is sent and the listener is not told.
            if (mCallback.enblePostComment(mVoice, content, (int) score)) {
                mCallback.postComment(mVoice, content, (int) score);

                // The Comment given to the listener is built here from the current user, text and
                // score, not from any server response.
                if (addCommentListener != null) {
                    Comment comment = new Comment();
                    comment.user = LoginManager.getUser();
                    comment.content = content;
                    comment.voice_id = mVoice.getId();
                    comment.score = score;
                    addCommentListener.addCommet(comment);
                }
            }
        }
    }

    /**
     * 关闭添加评论布局
     */
    private void onFinished() {
        // Hiding is delegated to the host; without a listener the panel stays open.
        if (onAddCommentListener != null) onAddCommentListener.hideAddComment();
    }


    // ----------------------------------------------------------------------------------
    //                                   UI 更新
    // ----------------------------------------------------------------------------------
    @Override
    public void setLoading(boolean isLoading) {
        // The submit button and the progress bar swap places. Every setLoading(false) also closes
        // the panel, whichever request it ends.
        if (isLoading) {
            btnSubmit.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.GONE);
            onFinished();
        }
    }

    @Override
    public void showComment(Comment comment) {
        // Fills the form from an existing comment, restoring both the text and the rating from
        // comment.score.
        etContent.setText(comment.getContent());
        tvMaxCount.setText(etContent.getRemaindLength() + "");
        rbScore.setRating(comment.score);

        // 添加评论列表
        if (addCommentListener != null)
            addCommentListener.onComment(comment);
    }


    // 添加评论接口
    public interface AddCommentListener {
        /**
         * Called from postComment with the locally built comment after a successful post call.
         */
        public void addCommet(Comment comment);

        /**
         * Called from showComment with the comment loaded for the current Voice.
         */
        public void onComment(Comment comment);
    }

    public void setAddCommentListener(AddCommentListener addCommentListener) {
        this.addCommentListener = addCommentListener;
    }
}
