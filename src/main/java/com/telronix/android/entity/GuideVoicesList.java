/*
 * Pairs a list of GuideVoices with a total, both exposed to Gson; a new instance has an empty list
 * and a total of 0.
 */
package com.telronix.android.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GuideVoicesList {
	@Expose
	public List<GuideVoices> items;
	@Expose
	public int total;

	public GuideVoicesList() {
		items = new ArrayList<GuideVoices>();
		total = 0;
	}

}
