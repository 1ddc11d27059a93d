/*
 * Maps a beacon record whose scenic part holds a parent and a sub scenic; getScenic decides which
 * one callers see.
 */
package com.telronix.android.entity;

import com.telronix.android.entity.base.BaseModel;
import com.google.gson.annotations.Expose;

public class FishBeacon extends BaseModel {


	public class FishScenic{
		@Expose
		public Scenic parent =new Scenic();
		@Expose
		public Scenic sub =new Scenic();
	}

	@Expose
	public FishScenic scenic = new FishScenic();
	@Expose
	private String _id;

	/**
	 * Prefers sub, falls back to parent, and gives null only when both are null.
	 */
	public Scenic getScenic(){
		return scenic.sub != null ? scenic.sub: (scenic.parent != null ? scenic.parent : null);
	}
}
