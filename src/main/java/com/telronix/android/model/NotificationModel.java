package com.telronix.android.model;

/**
 * Data for one notification: template, message, link, its own _id and the owning user_id, plus
 * three int flags. The created and modified dates come from BaseModel.
 */
public class NotificationModel extends BaseModel {

	private String template, message, user_id, _id, link;
	/**
	 * isread, mergable and merged are ints, not booleans, and this class does no conversion. Each
	 * reads 0 until its setter is called.
	 */
	private int isread , mergable, merged;

	public int getIsread() {
		return isread;
	}

	public String getLink() {
		return link;
	}

	public int getMergable() {
		return mergable;
	}

	public int getMerged() {
		return merged;
	}

	public String getMessage() {
		return message;
	}

	public String getTemplate() {
		return template;
	}

	public String getUser_id() {
		return user_id;
	}

	public String get_id() {
		return _id;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setMergable(int mergable) {
		this.mergable = mergable;
	}

	public void setMerged(int merged) {
		this.merged = merged;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}
}
