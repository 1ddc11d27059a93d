/*
 * Loads a scenic area's profile, its paged content list and its paged live-camera list, and pushes
 * each result into a ScenicAreaUi. The two list requests share this instance's flags. After
 * cancelRequest, every later list success takes the empty branch. Each show flag lets the "no
 * data" image appear only until the first non-empty page of its list. No code here sets the flags
 * back, so one instance serves one screen's lifetime, and getScenic reads no flag at all.
 */
package com.telronix.android.mvp.model;

import android.content.Context;
import android.util.Log;

import com.telronix.android.entity.FsCameraLists;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.ScenicAreaData;
import com.telronix.android.mvp.ui.ScenicAreaUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.Logs;
import com.telronix.android.utils.http.AsyncJsonWithExposeResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.loopj.android.http.RequestParams;

public class ScenicAreaModel {

    /**
     * Set by cancelRequest and read only in the list onSuccess handlers; cancelRequest does not
     * abort the HTTP call itself.
     */
    private boolean isCanceled = false;
    /**
     * Stays true until a content page with items arrives; e.g. page 1 with 10 items clears it, so
     * an empty page 2 removes the footer without showing the no-data image.
     */
    private boolean isShowVoice = true;
    /**
     * Same rule for the live list: once a page with a non-zero total is shown, later empty or
     * cancelled pages no longer show the no-live image.
     */
    private boolean isShowLive = true;

    public void cancelRequest() {
        isCanceled = true;
        Logs.i("cancelRequest");
    }


    /**
     * 查询景区简介
     *
     * @param id
     * @param ui
     */
    public void getScenic(String id, final ScenicAreaUi ui) {
        String api = ApiBuilderNew.getApiScenic(id);
        RequestParams params = new RequestParams();
        // Asks the server to leave empty voice entries out of the returned profile.
        params.put("trim_empty_voices", "1");
        Log.v("=====getScenic"," 获取景区信息");
        FHttpClient.get(api, params, new AsyncJsonWithExposeResponseHandler<Scenic>(
                Scenic.class) {

            @Override
            public void onSuccess(Scenic result) {
                if (result != null) {
                    ui.showScenic(result);
                }
            }

            // The known-code and unknown-code failure callbacks both end in showResultErr with the
            // status and message.
            @Override
            public void onFailure(int statusCode, String msg) {
                ui.showResultErr(statusCode, msg);
            }

            @Override
            public void onFailureWithUnKnownCode(int statusCode, String message) {
                ui.showResultErr(statusCode, message);

            }
        });
    }

    /**
     * 查询全部 景区 包含文章，和视频
     */
    public void getScenicData(final Context context, String id, final ScenicAreaUi ui, int pageindex) {
        String api = ApiBuilderNew.getApiScenicAreaData(id);
        FRequestParams params = new FRequestParams();
        // Content pages hold 10 items here, against 20 for the live list, so each page index means
        // a different offset in the two lists.
        params.setPage(pageindex);
        params.setLimit(10);
        params.setOwner();
        Log.v("=====getScenicData"," 获取景区数据列表");
        FHttpClient.get(context, api, params, new JsonResponseHandler<ScenicAreaData>(
                ScenicAreaData.class) {

            @Override
            public void onSuccess(ScenicAreaData result) {
                // A cancelled model, a null body, a null list or an empty list all fall to the
                // else branch, which removes the footer to end paging.
                if (!isCanceled && result != null && result.getItems() != null && !result.getItems().isEmpty()) {
                    ui.showScenicData(result);
                    isShowVoice = false;
                } else {
                    ui.removeFooter(false);
                    //未查询到数据，显示“暂无数据”图片
                    if (isShowVoice){
                        ui.showNoVoice();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ui.removeFooter(false);
                //未查询到数据，显示“暂无数据”图片
                if (isShowVoice){
                    ui.showNoVoice();
                }
            }

            @Override
            public void onFinish() {
                // The footer is removed here as well, after each finished request, even one that
                // just showed data.
                super.onFinish();
                ui.hideLoading();

                ui.removeFooter(false);
            }
        });
    }

    /**
     * 获取直播集合
     *
     * @param mContext
     * @param id
     * @param ui
     * @param pageIndexLive
     */
    public void getLive(Context mContext, String id, final ScenicAreaUi ui, final int pageIndexLive) {
        String api = ApiBuilderNew.getScenicLivesList(id);
        FRequestParams params = new FRequestParams();
        params.setLimit(20);
        params.setPage(pageIndexLive);
        params.setOwner();
        FHttpClient.get(mContext, api, params, new JsonResponseHandler<FsCameraLists>(
                FsCameraLists.class) {

            @Override
            public void onSuccess(FsCameraLists result) {
                Log.v("==onSuccess",String.valueOf(result));

                // Emptiness is judged by the server total rather than list size, so a non-null
                // list with total 0 counts as no data.
                if (!isCanceled && result != null && result.getFsCameraList() != null
                        && result.getTotal() != 0) {
                    ui.showLive(result.getFsCameraList(), result.getTotal());
                    isShowLive = false;
                } else {
                    ui.removeFooter(true);
                    //未查询到数据，显示“暂无数据”图片
                    if (isShowLive){
                        ui.showNoLive();
                    }
                }
            }

            // Does nothing and skips super, unlike getScenicData, so a live request never hides
            // the loading view.
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // Unlike the empty-success path, a failure shows the no-live image even after
                // earlier pages loaded.
                ui.removeFooter(true);
                ui.showNoLive();
            }
        });
    }



}
