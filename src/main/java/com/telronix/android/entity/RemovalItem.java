/*
 * Pairs a voice id with a timestamp. setVoice_id ignores null, so the id keeps its previous value,
 * which starts as an empty string.
 */
package com.telronix.android.entity;

import com.telronix.android.utils.CommUtil;

public class RemovalItem {

	private String voice_id = "";
	
	public long timestamp = 0;

	public String getVoice_id() {
		return CommUtil.GetEmptyString(voice_id);
	}

	public void setVoice_id(String voice_id) {
		if (voice_id != null) {
			this.voice_id = voice_id;
		}
	}
	
}
