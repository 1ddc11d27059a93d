package com.telronix.android.model;

/**
 * Records one follow relation as two ids, follower_id and user_id, plus the created and modified
 * dates from BaseModel.
 */
public class FollowModel extends BaseModel {

	private String follower_id;
	private String user_id;

	public String getFollower_id() {
		return follower_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setFollower_id(String follower_id) {
		this.follower_id = follower_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
