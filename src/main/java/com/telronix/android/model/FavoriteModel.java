package com.telronix.android.model;

import java.util.List;

/**
 * Data for one favorite: _id, title, owning user_id, a size count, an isdefault flag and a list of
 * ThumbnailModel entries. The created and modified dates come from BaseModel.
 */
public class FavoriteModel extends BaseModel {

	private String _id, title, user_id;
	/**
	 * isdefault is an int, not a boolean, so callers compare it against a number. size and
	 * isdefault both read 0 until set.
	 */
	private int size, isdefault;
	private List<ThumbnailModel> thumbnail;

	public int getIsdefault() {
		return isdefault;
	}

	public int getSize() {
		return size;
	}

	public List<ThumbnailModel> getThumbnail() {
		return thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public String getUser_id() {
		return user_id;
	}

	public String get_id() {
		return _id;
	}

	public void setIsdefault(int isdefault) {
		this.isdefault = isdefault;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setThumbnail(List<ThumbnailModel> thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}


}
