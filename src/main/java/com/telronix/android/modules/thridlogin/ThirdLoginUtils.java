/*
 * Static, process-wide holder for the current third-party login; ThirdRegActivity reads the name,
 * avatar, ids and loginType from it, and the string fields start empty rather than null.
 */
package com.telronix.android.modules.thridlogin;

import com.telronix.android.enums.LoginType;

/**
 * 第三方登录中回调获得的用户信息
 */
public class ThirdLoginUtils {

    /**
     * 有标记当前是通过微信登录
     */
    public static boolean loginWeixin = false;

    public static LoginType loginType;

    public static String weixinCode;

    public static String access_token = "";

    public static String openId = "";

    public static String unionId ="";

    public static String userName = "";

    public static String avatar = "";
}
