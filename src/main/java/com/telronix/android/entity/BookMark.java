/*
 * Pairs an _id with a Voice that starts non-null; _id has no accessor in this class.
 */
package com.telronix.android.entity;

import com.telronix.android.entity.base.BaseModel;
import com.google.gson.annotations.Expose;

public class BookMark extends BaseModel {

	@Expose
	private String _id;

	@Expose
	public Voice voice = new Voice();

}
