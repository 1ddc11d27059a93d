/*
 * Requests one page of live cameras over HTTP, sending the page size constant as limit and the
 * given index as page. The parsed FsCameraLists goes to the listener's onSuccess, and any failure
 * goes to onFailure.
 */
package com.telronix.android.modules.fslive.fsVideoList.model;

import com.telronix.android.constant.Constants;
import com.telronix.android.entity.FsCameraLists;
import com.telronix.android.modules.fslive.fsVideoList.listener.OnListener;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * file_name：FsVideosModel.java
 */

public class FsVideosModel implements IFsVideoModel {

    @Override
    public void getData(int index,final OnListener onGetDataListener) {
        String url = ApiBuilderNew.getLivesList();
        RequestParams requestParams = new RequestParams();
        requestParams.put("limit", Constants.DEFATUL_PAGE_SIZE_INT);
        requestParams.put("page", index);
        FHttpClient.get(url, requestParams, new JsonResponseHandler<FsCameraLists>(FsCameraLists.class) {
            @Override
            public void onSuccess(FsCameraLists result) {
                // A successful response that parses to null calls neither callback, so the caller
                // never hears back.
                if (result != null) {
                    onGetDataListener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is dropped. Listeners only learn that the request failed.
                onGetDataListener.onFailure();
            }
        });
    }
}
