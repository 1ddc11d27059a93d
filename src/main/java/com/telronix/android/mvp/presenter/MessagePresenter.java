/*
 * Presents the message list. The UI asks for pages through the callback, which passes the
 * presenter's context and the UI on to the model, and a tapped notification is opened through its
 * link. populateUi is empty, so no data loads until the UI calls getMessages.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.entity.Notification;
import com.telronix.android.mvp.model.MessageModel;
import com.telronix.android.mvp.ui.MessageUi;
import com.telronix.android.mvp.ui.callback.MessageUiCallback;
import com.telronix.android.utils.SkipUtils;

public class MessagePresenter extends Presenter<MessageUi, MessageUiCallback> {

    private Context mContext;

    MessageModel mMessageModel;


    public MessagePresenter(Context context, MessageUi ui) {
        super(ui);
        mContext = context;
        mMessageModel = new MessageModel();
    }

    @Override
    protected void populateUi(MessageUi messageUi) {

    }

    @Override
    protected MessageUiCallback createUiCallback(final MessageUi ui) {
        return new MessageUiCallback() {
            @Override
            public void getMessages(int pageindex, String last) {
                mMessageModel.getMessages(mContext, pageindex, last, ui);
            }

            @Override
            public void onItemClick(Notification notification) {
                // The link goes to skipByScheme unchanged, so which screen opens depends only on
                // that string.
                SkipUtils.skipByScheme(mContext, notification.getLink());
            }
        };
    }

}
