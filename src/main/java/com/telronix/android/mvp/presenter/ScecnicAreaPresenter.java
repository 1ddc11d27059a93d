/*
 * Presents a scenic-area screen by forwarding each UI request to one ScenicAreaModel: area
 * details, a paged voice list, a paged live list, and cancelling pending requests. Nothing is
 * loaded in populateUi, so the UI starts every load itself.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.ScenicAreaModel;
import com.telronix.android.mvp.ui.ScenicAreaUi;
import com.telronix.android.mvp.ui.callback.ScenicAreaUiCallback;

public class ScecnicAreaPresenter extends Presenter<ScenicAreaUi, ScenicAreaUiCallback> {

    private Context mContext;
    ScenicAreaModel mScecnicModel;

    public ScecnicAreaPresenter(Context context, ScenicAreaUi TopicDetailUI) {
        super(TopicDetailUI);
        mContext = context;
        mScecnicModel = new ScenicAreaModel();
    }

    @Override
    protected void populateUi(ScenicAreaUi scenicUi) {

    }

    @Override
    protected ScenicAreaUiCallback createUiCallback(final ScenicAreaUi scenicUi) {
        return new ScenicAreaUiCallback() {

            @Override
            public void getScenic(String scenic_id) {
                // Unlike the two paged calls, this one passes no context.
                mScecnicModel.getScenic(scenic_id, scenicUi);
            }

            @Override
            public void getScenicAreaVoice(String scenicId, int pageIndex) {
                // The callback name and the model method differ. The model also takes the context
                // first and the page index last, after the UI.
                mScecnicModel.getScenicData(mContext, scenicId, scenicUi, pageIndex);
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
