package com.telronix.android.mvp.ui.callback;

import android.content.Context;

public interface FeedbackUiCallback {
    /**
     * 提交反馈信息
     *
     * @param context
     * @param contact
     * @param content
     */
    void submit(Context context, String contact, String content);

    /**
     * 检测联系方式和反馈信息
     *
     * @param contact
     */
    void chkEnableSubmit(String contact);
}
