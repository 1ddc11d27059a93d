/*
 * Shows the paged comment list for a Voice, with a backdrop that closes it and a button that opens
 * the add-comment panel. After the activity is created it binds views, reads the Voice from its
 * arguments and calls requestData, which runs the base list logic and then getComment. getComment
 * sends a GET request for page pageindex, passes the returned items to requestSuccess and always
 * calls requestFinished. Showing and hiding the panels is left to the OnAddCommentListener.
 */
package com.telronix.android.modules.article.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseListFragment;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.Comment;
import com.telronix.android.entity.CommentList;
import com.telronix.android.entity.Voice;
import com.telronix.android.listener.OnAddCommentListener;
import com.telronix.android.modules.article.comment.adapter.CommentAdapter;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.beldania.common.utils.ToastUtils;

public class CommentFragment extends BaseListFragment<Comment> implements View.OnClickListener {
    private static final String EXTRA_VOICE = "EXTRA_VOICE";
    private Voice mVoice;
    private RelativeLayout layoutComment;
    private ImageView ivLayer;
    private LinearLayout layoutAddComment;
    private Button btnAddComment;
    private OnAddCommentListener onAddCommentListener;

    public void setOnAddCommentListener(OnAddCommentListener onAddCommentListener) {
        this.onAddCommentListener = onAddCommentListener;
    }

    public static CommentFragment newInstance(Voice voice) {
        CommentFragment fragment = new CommentFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_VOICE, voice);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        getIntentExtra();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment_layer:
                onFinished();
                break;
            case R.id.btn_add_comment:
                if (onAddCommentListener != null) {
                    // The add panel opens only when a listener is set, the user passes the login
                    // check and the Voice is bought; a Voice that is not bought gets a toast
                    // instead.
                    if (LoginManager.checkIsLogin(getActivity())) {
                        // mVoice must already be set from the arguments or by updateVoice, or this
                        // call fails.
                        if(mVoice.isBought() ){
                            onAddCommentListener.showAddComment();
                        }else {
                            ToastUtils.show(getActivity(),getString(R.string.comment_without_bought_toast));
                        }

                    }
                }
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        ivLayer = (ImageView) getView().findViewById(R.id.iv_comment_layer);
        ivLayer.setOnClickListener(this);

        mListView.setSelector(R.drawable.transparent_bg);
        mListView.setDividerHeight(0);
        setEmptyable(false);

        // The adapter is built over the base class's data list, so items added to that list
        // through requestSuccess show up in this list.
        adapter = new CommentAdapter(getActivity(), data);
        setAdapter();

        layoutAddComment = (LinearLayout) getView().findViewById(R.id.layout_add_comment);
        btnAddComment = (Button) getView().findViewById(R.id.btn_add_comment);
        btnAddComment.setOnClickListener(this);
    }

    @Override
    public void requestData() {
        super.requestData();

        getComment();
    }

    private void getIntentExtra() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(EXTRA_VOICE)) {
            mVoice = bundle.getParcelable(EXTRA_VOICE);
            // The first load happens only when the arguments carry a Voice.
            requestData();
        }
    }

    public void updateVoice(Voice voice) {
        mVoice = voice;
        // Resetting pageindex to 1 makes the new Voice load from its first page, not from the
        // previous Voice's page.
        pageindex = 1 ;
        requestData();
    }

    /**
     * 获取评论列表
     */
    private void getComment() {
        String url = ApiBuilderNew.getApiCommentForVoice(mVoice.getId());
        FRequestParams requestParams = new FRequestParams();
        // The page comes from the base class's pageindex, and the page size comes from
        // Constants.DEFATUL_PAGE_SIZE_INT.
        requestParams.put("page", "" + pageindex);
        requestParams.setLimit(Constants.DEFATUL_PAGE_SIZE_INT);
        Log.v("=====getComment"," 获取评论列表");
        FHttpClient.get(url, requestParams, new JsonResponseHandler<CommentList>(CommentList.class) {
            @Override
            public void onSuccess(CommentList commentList) {
                // A null body or null items skips requestSuccess, but onFinish still calls
                // requestFinished.
                if (commentList != null && commentList.items != null) {
                    requestSuccess(commentList.items);
                }
            }

            @Override
            public void onFinish() {
                // Runs after the request, whether it succeeded or not, so the base list can end
                // its loading state.
                requestFinished();
            }
        });
    }

    /**
     * 关闭评论列表
     */
    private void onFinished() {
        // Closing is delegated to the host; without a listener the backdrop click does nothing.
        if (onAddCommentListener != null)
            onAddCommentListener.hideCommentList();
    }
}
