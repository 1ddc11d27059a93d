package com.telronix.android.mvp.ui.callback;

/**
 * Requests for an author page; page and size select one slice of voices.
 */
public interface AuthorNewUiCallback{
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
     * @param size
     */
    void getVoices(String userId, int page,int size);

    /**
     * 获取粉丝总量
     * @param userId
     */
    void getFance(String userId);
    void getLike(String userId,int total);
}
