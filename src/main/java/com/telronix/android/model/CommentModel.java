package com.telronix.android.model;

/**
 * Data for one comment: content, score, user_id, voice_id and an embedded UserModel, plus the
 * created and modified dates from BaseModel.
 */
public class CommentModel extends BaseModel {

	/**
	 * score is stored as a String, so callers must parse it before doing any arithmetic.
	 */
	private String content, score,  user_id, voice_id;
	private UserModel user;

	public String getContent() {
		return content;
	}

	public String getScore() {
		return score;
	}


	public UserModel getUser() {
		return user;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getVoice_id() {
		return voice_id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setScore(String score) {
		this.score = score;
	}


	public void setUser(UserModel user) {
		this.user = user;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setVoice_id(String voice_id) {
		this.voice_id = voice_id;
	}
}
