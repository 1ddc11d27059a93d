/*
 * Four private string fields with no accessors, filled and read only through reflection.
 */
package com.telronix.android.entity;

public class WeixinUserInfo {
    private String openid;
    private String nickname;
    private String headimgurl;
    private String unionid;

}
