/*
 * Fetches a scenic spot's profile, its paged voice list, its paged live-camera list and its child
 * spots, handing each result to a ScenicUi or SubScenicUi. The voice and live requests share this
 * instance's flags. After cancelRequest, every later list success is treated as empty. Each show
 * flag keeps the no-data image for its list only until a non-empty page arrives. The flags only
 * move one way, so starting over needs a new model, and getScenic and getSubScenics read no flag.
 */
package com.telronix.android.mvp.model;

import android.content.Context;
import android.util.Log;

import com.telronix.android.entity.FsCameraLists;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.SubScenicList;
import com.telronix.android.entity.VoiceList;
import com.telronix.android.mvp.ui.ScenicUi;
import com.telronix.android.mvp.ui.SubScenicUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.Logs;
import com.telronix.android.utils.http.AsyncJsonResponseHandler;
import com.telronix.android.utils.http.AsyncJsonWithExposeResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.loopj.android.http.RequestParams;

public class ScenicModel {

    /**
     * Read only inside the voice and live success handlers; cancelRequest does not abort the HTTP
     * call.
     */
    private boolean isCanceled = false;
    /**
     * Cleared by the first voice page with items; e.g. page 1 with 20 voices followed by an empty
     * page 2 removes the footer but shows no no-data image.
     */
    private boolean isShowVoice = true;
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
    public void getScenic(String id, final ScenicUi ui) {
        String api = ApiBuilderNew.getApiScenic(id);
        RequestParams params = new RequestParams();
        // The id goes both into the URL built by getApiScenic and into the scenic_id parameter,
        // and trim_empty_voices=1 asks for empty voices to be dropped.
        params.put("scenic_id", id);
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

            // Unknown and known failure codes both end in showResultErr with the status and
            // message.
            @Override
            public void onFailureWithUnKnownCode(int statusCode, String message) {
                ui.showResultErr(statusCode, message);

            }

            @Override
            public void onFailure(int statusCode, String msg) {
                ui.showResultErr(statusCode, msg);

            }
        });
    }

    /**
     * 查询 景区 语音集合
     */
    public void getScenicVoice(final Context context, String id, final ScenicUi ui, int pageindex) {
        String api = ApiBuilderNew.getApiScenicVoice();
        FRequestParams params = new FRequestParams();
        params.setPage(pageindex);
        // 20 voices per page; the spot is chosen by the scenics_id parameter because the endpoint
        // URL carries no id.
        params.setLimit(20);
        params.setOwner();
        params.put("scenics_id", id);
        Log.v("=====getScenicVoice"," 获取景区语音列表");
        FHttpClient.get(context, api, params, new AsyncJsonResponseHandler<VoiceList>(
                VoiceList.class) {

            @Override
            public void onSuccess(VoiceList result) {
                Log.v("==onSuccess",String.valueOf(result));

                // Cancelled state, a null body, a null list or an empty list all go to the else
                // branch, which removes the footer to end paging.
                if (!isCanceled && result != null && result.getItems() != null && !result.getItems().isEmpty()) {
                    ui.showVoices(result.getItems(), result.getTotal());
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
                // A failed voice request shows the no-voice image without checking isShowVoice, so
                // it appears even after earlier pages succeeded.
                ui.removeFooter(false);
                //未查询到数据，显示“暂无数据”图片
                ui.showNoVoice();
            }

            // Only hides the loading view; it neither calls super nor touches the footer.
            @Override
            public void onFinish() {

                ui.hideLoading();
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
    public void getLive(Context mContext, String id, final ScenicUi ui, final int pageIndexLive) {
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

                // A non-null list with total 0 counts as empty, so emptiness follows the server
                // total rather than list size.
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

            // Does nothing and skips super, so a live request leaves the loading view as it is.
            @Override
            public void onFinish() {
            }

            // Failure shows the no-live image unconditionally, unlike the empty-success path that
            // checks isShowLive.
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ui.removeFooter(true);
                ui.showNoLive();
            }
        });
    }

    /**
     * 查询子景区
     */
    public void getSubScenics(String pid, final SubScenicUi ui) {
        // Sends no query parameters; the parent id pid is carried only in the URL.
        FHttpClient.get(ApiBuilderNew.getApiSubScenic(pid), null,
                new JsonResponseHandler<SubScenicList>(SubScenicList.class) {

            @Override
            public void onSuccess(SubScenicList result) {
                // A null body skips requestSuccess, so only onFinish then reports to the UI.
                if (result != null) {
                    ui.requestSuccess(result.items);
                }
            }

            @Override
            public void onFinish() {
                ui.requestFinished();
            }
        });
    }
}
