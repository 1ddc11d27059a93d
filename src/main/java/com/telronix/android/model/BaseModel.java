package com.telronix.android.model;

/**
 * Base class for models that carry created and modified DateModel values. CommentModel,
 * FollowModel and UserModel inherit these accessors.
 */
public class BaseModel {

	private DateModel created, modified;

	public DateModel getCreated() {
		return created;
	}

	public DateModel getModified() {
		return modified;
	}

	public void setCreated(DateModel created) {
		this.created = created;
	}

	public void setModified(DateModel modified) {
		this.modified = modified;
	}
}
