/*
 * Reports whether a User has a linked account under certified (qzone, sina_weibo or weixin), one
 * method per entry; each returns true only when certified, that entry and its open id are all
 * present and the id is non-empty.
 */
package com.telronix.android.utils;

import com.telronix.android.entity.User;
import com.beldania.common.utils.StringUtils;

public class BoundUtils {
	public static boolean isBoundedQq(User mUser) {
		if (null != mUser.certified && null != mUser.certified.qzone
				&& !StringUtils.isEmptyOrNull(mUser.certified.qzone.getOpen_id())) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isBoundedSinaWeibo(User mUser) {
		if (null != mUser.certified && null != mUser.certified.sina_weibo
				&& !StringUtils.isEmptyOrNull(mUser.certified.sina_weibo.getOpen_id())) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isBoundedWeChat(User mUser) {
		if (null != mUser.certified && null != mUser.certified.weixin
				&& !StringUtils.isEmptyOrNull(mUser.certified.weixin.getOpen_id())) {
			return true;
		} else {
			return false;
		}

	}

}
