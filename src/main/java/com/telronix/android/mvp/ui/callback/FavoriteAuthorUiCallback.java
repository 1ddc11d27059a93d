package com.telronix.android.mvp.ui.callback;

/**
 * Unlike FavoriteUiCallback, the caller also chooses the page size.
 */
public interface FavoriteAuthorUiCallback {
    /**
     * 更新收藏列表
     *
     * @param page
     * @param size
     */
    void getFavorites(int page, int size);
}
