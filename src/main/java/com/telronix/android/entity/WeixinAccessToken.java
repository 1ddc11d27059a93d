/*
 * Token response holder; only expires_in is public, and the four string fields have no accessors.
 */
package com.telronix.android.entity;

public class WeixinAccessToken {
    private String access_token;
    private String refresh_token;
    private String openid;
    private String scope;
    public int expires_in;
}
