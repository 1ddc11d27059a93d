/*
 * Pairs an int icon, default 0, with a title. The title setter ignores null, and the getter goes
 * through CommUtil.GetEmptyString.
 */
package com.telronix.android.entity;

import com.telronix.android.entity.base.BaseModel;
import com.telronix.android.utils.CommUtil;

public class ShareItem extends BaseModel {
	public  int icon = 0;
	private String title;

	public String getTitle() {
		return CommUtil.GetEmptyString(title);
	}

	public   void setTitle(String title) {
		if (title != null) {
			this.title = title;
		}
	}
}
