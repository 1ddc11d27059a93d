package com.telronix.android.mvp.ui.callback;

/**
 * Variant whose getVoices takes only a page, with no size argument.
 */
public interface AuthorUiCallback{
    /**
     * 获取作者个人信息
     *
     * @param userId
     */
    void getUser(String userId);

    /**
     * 获取作者声音
     *
     * @param userId
     * @param page
     */
    void getVoices(String userId, int page);
}
