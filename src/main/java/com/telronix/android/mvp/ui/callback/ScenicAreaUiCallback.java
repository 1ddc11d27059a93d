package com.telronix.android.mvp.ui.callback;

public interface ScenicAreaUiCallback {
    /**
     * 获取景区详情
     *
     * @param scenicId
     */
    void getScenic(String scenicId);

    /**
     * 获取景区声音
     *
     * @param scenicId
     * @param page
     */
    void getScenicAreaVoice(String scenicId, int page);

    /**
     * 获取live信息
     *
     * @param scenicId
     * @param type
     */
    void getLive(String scenicId, int type);

    /**
     * Cancels outstanding requests started by the other methods of this callback.
     */
    void cancelRequest();
}
