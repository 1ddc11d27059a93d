/*
 * Presents a single scenic spot. Each callback method forwards to one ScenicModel call: details, a
 * paged voice list, a paged live list, or cancellation. populateUi loads nothing.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.ScenicModel;
import com.telronix.android.mvp.ui.ScenicUi;
import com.telronix.android.mvp.ui.callback.ScenicUiCallback;

public class ScecnicPresenter extends Presenter<ScenicUi, ScenicUiCallback> {

    private Context mContext;
    ScenicModel mScecnicModel;

    public ScecnicPresenter(Context context, ScenicUi TopicDetailUI) {
        super(TopicDetailUI);
        mContext = context;
        mScecnicModel = new ScenicModel();
    }

    @Override
    protected void populateUi(ScenicUi scenicUi) {

    }

    @Override
    protected ScenicUiCallback createUiCallback(final ScenicUi scenicUi) {
        return new ScenicUiCallback() {
            @Override
            public void getScenic(String scenic_id) {
                // Details are fetched without a context, unlike the two paged requests.
                mScecnicModel.getScenic(scenic_id, scenicUi);
            }

            @Override
            public void getScenicVoice(String scenic_id, int pageIndex) {
                // The callback takes the page index second, but the model takes it last, after the
                // UI.
                mScecnicModel.getScenicVoice(mContext, scenic_id, scenicUi, pageIndex);
            }

            @Override
            public void cancelRequest() {
                mScecnicModel.cancelRequest();
            }

            @Override
            public void getLive(String id, int pageIndexLive) {
                mScecnicModel.getLive(mContext, id, scenicUi, pageIndexLive);
            }

        };
    }

}
