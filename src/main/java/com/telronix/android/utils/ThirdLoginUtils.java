/*
 * Holds third-party login results in public mutable static fields shared across the app: a Weixin
 * flag, a token, ids, a name, an avatar, a code and the login type.
 */
package com.telronix.android.utils;

import com.telronix.android.enums.LoginType;

public class ThirdLoginUtils {
	
	public static boolean loginWeixin = false;
	
	public static String access_token = "";
	
	public static String openId = "";
	
	public static String unionId = "";
	
	public static String userName = "";
	
	public static String avatar = "";
	
	public static String weixinCode;
	
	public static LoginType loginType;
}
