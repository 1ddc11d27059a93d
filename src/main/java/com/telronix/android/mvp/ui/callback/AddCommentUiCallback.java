package com.telronix.android.mvp.ui.callback;

import com.telronix.android.entity.Voice;

public interface AddCommentUiCallback {
    /**
     * 提交评论
     *
     * @param voice
     * @param comment
     * @param ratting
     */
    void postComment(Voice voice, String comment, int ratting);

    /**
     * Returns whether this voice, comment text and rating may be submitted.
     */
    boolean enblePostComment(Voice voice, String comment, int ratting);

    /**
     * 获取评论内容
     *
     * @param voice
     */
    void getComment(Voice voice);
}
