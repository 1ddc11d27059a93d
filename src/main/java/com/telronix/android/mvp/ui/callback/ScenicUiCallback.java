package com.telronix.android.mvp.ui.callback;

/**
 * Same requests as ScenicAreaUiCallback, except voices load through getScenicVoice.
 */
public interface ScenicUiCallback {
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
    void getScenicVoice(String scenicId, int page);

    /**
     * 获取live信息
     *
     * @param scenicId
     * @param type
     */
    void getLive(String scenicId, int type);

    void cancelRequest();
}
