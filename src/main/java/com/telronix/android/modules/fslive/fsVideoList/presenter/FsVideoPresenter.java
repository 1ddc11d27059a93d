/*
 * Links a list view to the camera model. getData passes the page index to FsVideosModel and gives
 * this presenter as the callback. The model's success and failure then come back here and are
 * forwarded to the view as a result list or an error.
 */
package com.telronix.android.modules.fslive.fsVideoList.presenter;

import com.telronix.android.entity.FsCameraLists;
import com.telronix.android.modules.fslive.fsVideoList.listener.OnListener;
import com.telronix.android.modules.fslive.fsVideoList.model.FsVideosModel;
import com.telronix.android.modules.fslive.fsVideoList.model.IFsVideoModel;
import com.telronix.android.modules.fslive.fsVideoList.view.IFsVideoView;

/**
 * file_name：FsVideoPresenter.java
 */

public class FsVideoPresenter implements IFsVideoPresenter, OnListener {

    private IFsVideoView iFsVideoView;
    private IFsVideoModel iFsVideoModel;

    public FsVideoPresenter(IFsVideoView iFsVideoView) {
        this.iFsVideoView = iFsVideoView;
        // The model is created here, not passed in, so every presenter uses FsVideosModel.
        iFsVideoModel = new FsVideosModel();
    }

    @Override
    public void getData(int index) {
        iFsVideoModel.getData(index,this);
    }

    @Override
    public void onSuccess(FsCameraLists fsCameraList) {
        iFsVideoView.showListWithResult(fsCameraList);
    }

    @Override
    public void onFailure() {
        iFsVideoView.showErr();
    }
}
