/*
 * Callback with one method, getFavorites, refreshing the favorites list for one page.
 */
package com.telronix.android.mvp.ui.callback;

public interface FavoriteUiCallback {
    /**
     * 更新收藏列表
     *
     * @param page
     */
    void getFavorites(int page);
}
