/*
 * Receives a third-party login's open id, union id, name, avatar URL and login type.
 */
package com.telronix.android.modules.thridlogin;

import com.telronix.android.enums.LoginType;

/**
 * 第三方登录头像，名称等信息回调
 */
public interface FsAuthListener {
    void authSuccess(String openId,String unionId,String name, String iconUrl, LoginType loginType);
}
