/*
 * Holds Comment items in a list that starts empty, plus a total that starts at 0.
 */
package com.telronix.android.entity;

import com.telronix.android.entity.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CommentList extends BaseModel {
	public List<Comment> items = new ArrayList<Comment>();
	public int total = 0;
}
