package com.telronix.android.mvp.ui.callback;

/**
 * Two delete overloads: one by voice id, one by a start and end range in the list.
 */
public interface OfflineUiCallback {
    /**
     * 获取离线下载列表
     */
    void getOfflines();

    /**
     * 删除某一项
     *
     * @param voiceId
     */
    void delete(int voiceId);

    /**
     * 从list中按范围删除
     *
     * @param start
     * @param end
     */
    void delete(int start, int end);

    /**
     * 清空离线声音
     */
    void clearAll();
}
