package com.telronix.android.utils;

import com.telronix.android.enums.LoginType;

/**
 * 登录监听
 */
public interface FsAuthListener {
    /**
     * 登录成功
     *
     * @param openId      thrid openId
     * @param name        thrid nickname
     * @param iconUrl     third icon url
     * @param accessToken third access token
     * @param loginType   third type
     */
    void authSuccess(String openId, String name, String iconUrl, String accessToken, LoginType loginType);
}
