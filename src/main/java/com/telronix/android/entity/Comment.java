/*
 * Holds one comment's ids, content, score and like state, plus a User that starts non-null. _id
 * and content are public, so reading them directly bypasses the CommUtil.GetEmptyString handling
 * in their getters.
 */
package com.telronix.android.entity;

import com.telronix.android.entity.base.BaseModel;
import com.telronix.android.utils.CommUtil;

public class Comment extends BaseModel {
	public String _id;
	public String user_id;
	private String voice_user_id;
	public String voice_id;
	public String content;
	public float score = 0f;
	public int like_total = 0;
	public boolean is_like = false;
	public User user = new User();

	public String get_id() {
		return CommUtil.GetEmptyString(_id);
	}

	public String getContent() {
		return CommUtil.GetEmptyString(content);
	}

}
