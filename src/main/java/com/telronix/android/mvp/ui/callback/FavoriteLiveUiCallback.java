/*
 * Callback with one method, getLive, loading one page of the liked live list.
 */
package com.telronix.android.mvp.ui.callback;

public interface FavoriteLiveUiCallback {
    /**
     * 获取直播喜欢列表
     *
     * @param page
     */
    void getLive(int page);
}
