/*
 * Holds a list of DownVoice items, which starts empty rather than null.
 */
package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

public class OfflineVoiceList {
	public List<DownVoice> items = new ArrayList<DownVoice>();
}
