/*
 * Login providers whose constant names are lowercase and used as they stand.
 */
package com.telronix.android.enums;

public enum LoginType {
    sina_weibo,qzone,weixin,email
}
