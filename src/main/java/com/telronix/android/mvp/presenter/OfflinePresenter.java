/*
 * Presents the offline list. populateUi asks the model for the entries, and the callback handles
 * reload, delete and clear-all. Each delete goes to the model first and then reloads the whole
 * list, so the UI redraws from the model's current state.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.OfflineModel;
import com.telronix.android.mvp.ui.OfflineUi;
import com.telronix.android.mvp.ui.callback.OfflineUiCallback;

public class OfflinePresenter extends Presenter<OfflineUi, OfflineUiCallback> {

    private Context mContext;

    OfflineModel mOfflineModel;

    public OfflinePresenter(Context context, OfflineUi ui) {
        super(ui);
        this.mContext = context;
        mOfflineModel = new OfflineModel();
    }

    @Override
    protected void populateUi(OfflineUi offlineUi) {
        mOfflineModel.getOfflines(offlineUi);
    }

    @Override
    protected OfflineUiCallback createUiCallback(final OfflineUi offlineUi) {
        return new OfflineUiCallback() {
            @Override
            public void clearAll() {
                mOfflineModel.clearAll(mContext);
                // Clear-all shows the empty state directly instead of reloading through
                // getOfflines.
                offlineUi.showEmpty();
            }

            @Override
            public void getOfflines() {
                mOfflineModel.getOfflines(offlineUi);
            }

            @Override
            public void delete(int groupPosition) {
                // Positions are indices into the list as last loaded. Reloading after each delete
                // keeps the indices of the next call in step with the model.
                mOfflineModel.delete(mContext, groupPosition);
                getOfflines();
            }

            @Override
            public void delete(int groupPosition, int childPosition) {
                mOfflineModel.delete(mContext, groupPosition, childPosition);
                getOfflines();
            }
        };
    }

}
