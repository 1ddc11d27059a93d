/*
 * Holds a notification's id, message, link, push time and read flag. Its string getters pass each
 * value through CommUtil.GetEmptyString.
 */
package com.telronix.android.entity;

import com.telronix.android.entity.base.BaseModel;
import com.telronix.android.utils.CommUtil;

public class Notification extends BaseModel {
	
	private String _id;
	public int isread = 0;
	private String message;
	private String link;
	private String pushTime;
	
	/**
	 * Only an isread value of exactly 1 counts as read; 0 or any other number returns false.
	 */
	public boolean isRead() {
		return (isread == 1 ) ? true : false;
	}
	
	public String get_id() {
		return CommUtil.GetEmptyString(_id);
	}
	
	public String getMessage() {
		return CommUtil.GetEmptyString(message);
	}
	
	public String getLink() {
		return CommUtil.GetEmptyString(link);
	}
	
	public String getPushTime() {
		return CommUtil.GetEmptyString(pushTime);
	}

}
